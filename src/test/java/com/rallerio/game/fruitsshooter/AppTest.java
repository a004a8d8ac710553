package com.rallerio.game.fruitsshooter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.rallerio.game.fruitsshooter.arcade.ScoreManager;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
	SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("dolphinbubble", 0);
	ActivityController<Splash> menu = Robolectric.buildActivity(Splash.class);
	Splash splash;

	void start(String key, int value)
	{
		sp.edit().putInt(key, value).commit();
		splash = menu.setup().get();
	}

	Intent click(Activity a, int id)
	{
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	<T extends Activity> T open(Intent i, Class<T> c)
	{
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	// Red at (0, 2) and (0, 3), green hanging from (0, 3), blue at (0, 0); a red shot at (1, 2).
	void popThree(BubbleShooterActivity game)
	{
		game.board = new int[12][8];
		game.board[0][2] = game.board[0][3] = 1;
		game.board[1][3] = 2;
		game.board[0][0] = 3;
		shoot(game, 1, 1, 2);
	}

	void shoot(BubbleShooterActivity game, int colour, int row, int col)
	{
		game.next = colour;
		float cell = Math.min(game.view.getWidth() / 8f, game.view.getHeight() / 13f);
		game.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, (col + 0.5f) * cell, (row + 0.5f) * cell, 0));
	}

	// Rows 0 to 10 full of red: a blue shot rests in the bottom row.
	void lose(BubbleShooterActivity game)
	{
		for (int r = 0; r < 11; r++)
			Arrays.fill(game.board[r], 1);
		shoot(game, 3, 11, 2);
		assertTrue(game.isFinishing());
		menu.pause().resume();
	}

	@Test
	public void menuRaisesUnlockLevelToLevelCapped()
	{
		sp.edit().putInt("level", 1200).commit();
		start("Unlock_level", 3);
		assertTrue(splash.findViewById(R.id.btnShara).isShown());
		assertEquals(999, sp.getInt("Unlock_level", 0));
	}

	@Test
	public void resumeStoresUnlockLevelAsLevel()
	{
		start("Unlock_level", 4);
		open(click(splash, R.id.resumeGameButton), BubbleShooterActivity.class);
		assertEquals(4, sp.getInt("level", 0));
	}

	@Test
	public void arcadeAndPickedLevelStartGames()
	{
		start("Unlock_level", 2);
		open(click(splash, R.id.btnArcade), BubbleArcadeActivity.class);
		ListActivity levels = open(click(splash, R.id.selectLevelButton), LevelSelectorActivity.class);
		assertEquals(3, levels.getListAdapter().getCount());
		shadowOf(levels.getListView()).performItemClick(2);
		open(shadowOf(levels).getNextStartedActivity(), BubbleShooterActivity.class);
		assertEquals(2, sp.getInt("level", 0));
	}

	@Test
	public void leaderboardListsTenBestScoresBestFirst()
	{
		start("score0", 5);
		for (int i = 0; i < 10; i++)
			ScoreManager.getInstance().addScore(i);
		ListActivity board = open(click(Robolectric.setupActivity(Splash.class), R.id.btnLeaderboard1), LeaderboardActivity.class);
		assertEquals(10, board.getListAdapter().getCount());
		assertEquals("[9, 8, 7, 6, 5, 5, 4, 3, 2, 1]", ScoreManager.getInstance().getScores().toString());
		assertEquals(9, board.getListAdapter().getItem(0));
	}

	@Test
	public void settingsSetTheVolumeOfEveryClick() throws Exception
	{
		start("level", 0);
		Activity settings = open(click(splash, R.id.btnSettings), SeekBarVolume.class);
		((SeekBar)((ViewGroup)settings.findViewById(android.R.id.content)).getChildAt(0)).setProgress(30);
		click(splash, R.id.btnArcade);
		splash.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		Field f = Splash.class.getDeclaredField("soundManager");
		f.setAccessible(true);
		ShadowSoundPool pool = shadowOf(((SoundManager)f.get(splash)).soundPool);
		assertEquals(3, pool.getResourcePlaybacks(R.raw.click).size());
		assertEquals(0.3f, pool.getResourcePlaybacks(R.raw.click).get(2).leftVolume, 0.001f);
	}

	@Test
	public void rateMoreAppsAndShareOpenMarketAndChooser()
	{
		start("level", 0);
		assertEquals("market://details?id=com.rallerio.game.fruitsshooter", click(splash, R.id.btnRate).getDataString());
		assertEquals("market", click(splash, R.id.moreAppButton).getScheme());
		assertEquals(Intent.ACTION_CHOOSER, click(splash, R.id.btnShara).getAction());
	}

	@Test
	public void backNoShowsInterstitialYesQuits()
	{
		start("level", 0);
		splash.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		click(open(shadowOf(splash).getNextStartedActivity(), YesNoPopUp.class), R.id.noButton);
		menu.pause().resume();
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
		assertFalse(splash.isFinishing());
		splash.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		click(open(shadowOf(splash).getNextStartedActivity(), YesNoPopUp.class), R.id.yesButton);
		menu.pause().resume();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void shotPopsThreeAndDropsLooseBubble()
	{
		start("level", 0);
		BubbleShooterActivity game = open(click(splash, R.id.resumeGameButton), BubbleShooterActivity.class);
		popThree(game);
		assertEquals("[3, 0, 0, 0, 0, 0, 0, 0]", Arrays.toString(game.board[0]));
		assertEquals(0, game.count(1));
	}

	@Test
	public void clearedLevelStoresNextAndShowsLevelList()
	{
		start("Unlock_level", 4);
		BubbleShooterActivity game = open(click(splash, R.id.resumeGameButton), BubbleShooterActivity.class);
		game.board = new int[12][8];
		game.board[0][2] = game.board[0][3] = 1;
		shoot(game, 1, 1, 2);
		assertEquals(5, sp.getInt("level", 0));
		assertEquals(5, sp.getInt("Unlock_level", 0));
		menu.pause().resume();
		open(shadowOf(splash).getNextStartedActivity(), LevelSelectorActivity.class);
	}

	@Test
	public void lostPuzzleRestartsAndBackShowsInterstitial()
	{
		start("level", 0);
		lose(open(click(splash, R.id.resumeGameButton), BubbleShooterActivity.class));
		open(shadowOf(splash).getNextStartedActivity(), BubbleShooterActivity.class).onKeyDown(KeyEvent.KEYCODE_BACK, null);
		menu.pause().resume();
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	@Test
	public void arcadeScoresAndGameOverGoesToLeaderboard()
	{
		start("level", 0);
		BubbleArcadeActivity game = open(click(splash, R.id.btnArcade), BubbleArcadeActivity.class);
		popThree(game);
		assertEquals(35, game.score);
		lose(game);
		assertEquals("[35]", ScoreManager.getInstance().getScores().toString());
		assertEquals("Score: 35", ShadowToast.getTextOfLatestToast());
		open(shadowOf(splash).getNextStartedActivity(), BubbleArcadeActivity.class);
	}
}
