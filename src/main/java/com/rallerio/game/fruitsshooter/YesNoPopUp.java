/*
 * In the exit prompt, the yes button stores Exit and any other clicked view stores
 * YesNoInterstitial. The popup then finishes so the caller acts on that mode.
 */
package com.rallerio.game.fruitsshooter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class YesNoPopUp extends Activity
{
	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		setContentView(R.layout.yes_no);
	}

	public void onClick(View v)
	{
		GameConfig.getInstance().setGameMode(v.getId() == R.id.yesButton ? GameConfig.GameMode.Exit : GameConfig.GameMode.YesNoInterstitial);
		finish();
	}
}
