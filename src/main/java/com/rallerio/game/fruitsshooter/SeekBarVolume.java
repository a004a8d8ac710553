/*
 * The settings screen holds one SeekBar whose default 0 to 100 range maps to the 0 to 1 volume in
 * GameConfig.
 */
package com.rallerio.game.fruitsshooter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.SeekBar;

public class SeekBarVolume extends Activity implements SeekBar.OnSeekBarChangeListener
{
	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		SeekBar seekBar = new SeekBar(this);
		seekBar.setProgress(Math.round(GameConfig.getInstance().getVolumeLevel() * 100));
		// The listener is attached after setProgress, so the starting position is not written
		// back. Every later change, whether from the user or from code, is saved.
		seekBar.setOnSeekBarChangeListener(this);
		setContentView(seekBar);
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		GameConfig.getInstance().setVolumeLevel(progress / 100f);
	}

	public void onStartTrackingTouch(SeekBar seekBar) { }

	public void onStopTrackingTouch(SeekBar seekBar) { }
}
