/*
 * A process-wide singleton holds shared state: activities store the mode to act on next before
 * finishing. The volume is kept in the shared preferences, so the sounds and the settings screen
 * read one value.
 */
package com.rallerio.game.fruitsshooter;

import android.content.Context;
import android.content.SharedPreferences;

public class GameConfig
{
	public enum GameMode { MenuMode, MenuModeBK, Exit, PuzzleMode, ArcadeMode, YesNoMode, YesNoInterstitial, LevelMode }

	private static GameConfig instance = new GameConfig();
	private GameMode gameMode;
	private SharedPreferences sp;
	private float volumeLevel;

	public static GameConfig getInstance() { return instance; }

	/**
	 * init must run before setVolumeLevel, which writes through sp; until then the volume reads 0.
	 */
	public void init(Context context)
	{
		sp = context.getSharedPreferences("dolphinbubble", Context.MODE_PRIVATE);
		volumeLevel = sp.getFloat("volume", 0.7f);
	}

	public GameMode getGameMode() { return gameMode; }

	public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }

	public float getVolumeLevel() { return volumeLevel; }

	public void setVolumeLevel(float volumeLevel)
	{
		this.volumeLevel = volumeLevel;
		sp.edit().putFloat("volume", volumeLevel).commit();
	}
}
