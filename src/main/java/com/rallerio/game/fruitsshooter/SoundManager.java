/*
 * Sounds play from one SoundPool at the GameConfig volume, which is read at every play so a
 * settings change applies at once. Only slot 5 holds a sound, the click.
 */
package com.rallerio.game.fruitsshooter;

import android.content.Context;
import android.media.SoundPool;

public class SoundManager
{
	SoundPool soundPool = new SoundPool.Builder().build();
	private int[] sounds = new int[6];

	public SoundManager(Context context)
	{
		sounds[5] = soundPool.load(context, R.raw.click, 1);
	}

	public void playSound(int n)
	{
		float volume = GameConfig.getInstance().getVolumeLevel();
		soundPool.play(sounds[n], volume, volume, 1, 0, 1f);
	}
}
