/*
 * Robolectric tests drive the app from the menu, Splash. An action finishes a screen with a
 * GameConfig mode, and menu.pause().resume() lets the menu act on that mode and start the next
 * screen. open then checks and builds that screen. All screens share the dolphinbubble
 * preferences, which start seeds and the assertions read directly.
 */
package com.rallerio.game.fruitsshooter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.view.*;
import android.widget.SeekBar;

import com.rallerio.game.fruitsshooter.arcade.ScoreManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
	SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("dolphinbubble", 0);
	ActivityController<Splash> menu = Robolectric.buildActivity(Splash.class);
	Splash splash;

	void start(int unlockLevel)
	{
		sp.edit().putInt("Unlock_level", unlockLevel).commit();
		splash = menu.setup().get();
	}

	// Clicks id (0: back); returns what it started.
	Intent click(Activity a, int id)
	{
		// The back press passes a null KeyEvent, which onKeyDown here never reads. The result is
		// null when nothing was started.
		if (id == 0)
			a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		else
			a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	<T extends Activity> T open(Intent i, Class<T> c)
	{
		// The class is checked before building, so a wrong screen fails with both class names.
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	<T extends Activity> T resume(Class<T> c)
	{
		menu.pause().resume();
		return open(shadowOf(splash).getNextStartedActivity(), c);
	}

	// Red pops (0, 2), (0, 3) and drops green (1, 3); or blue rests in the bottom row.
	void shoot(BubbleShooterActivity game, boolean lose)
	{
		game.board = new int[12][8];
		for (int r = 0; r < 11 && lose; r++)
			Arrays.fill(game.board[r], 1);
		game.board[0][2] = game.board[0][3] = 1;
		game.board[1][3] = lose ? 1 : 2;
		game.next = lose ? 3 : 1;
		float cell = game.cell();
		// Aiming at cell (2.5, 1.5) from (4, 12.5), the red stops in empty (1, 2) below the reds:
		// three pop, the green falls, and the board is left empty. Over eleven full rows, aiming
		// at (2.5, 11.5), the blue stops in row 11, the bottom row. Action 0 is ACTION_DOWN.
		game.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, 2.5f * cell, (lose ? 11.5f : 1.5f) * cell, 0));
	}

	@Test
	public void menuRaisesUnlockLevelAndItsButtonsClickAtTheSetVolume()
	{
		sp.edit().putInt("level", 1200).commit();
		start(3);
		// Level 1200 lifts Unlock_level above 3, but only as far as the 999 cap.
		assertEquals(999, sp.getInt("Unlock_level", 0));
		assertEquals("market", click(splash, R.id.btnRate).getScheme());
		assertEquals("market", click(splash, R.id.moreAppButton).getScheme());
		assertEquals(Intent.ACTION_CHOOSER, click(splash, R.id.btnShara).getAction());
		open(click(splash, R.id.selectLevelButton), LevelSelectorActivity.class);
		ViewGroup settings = open(click(splash, R.id.btnSettings), SeekBarVolume.class).findViewById(android.R.id.content);
		((SeekBar)settings.getChildAt(0)).setProgress(30);
		click(splash, 0);
		SoundManager sounds = ReflectionHelpers.getField(splash, "soundManager");
		// This is the sixth click sound, from the back press made after the slider was set to 30.
		assertEquals(0.3f, shadowOf(sounds.soundPool).getResourcePlaybacks(R.raw.click).get(5).leftVolume, 0.001f);
		// From here on, starting an activity that nothing resolves throws, so the last Rate click
		// checks that the menu copes with no app for the market link.
		shadowOf(splash.getApplication()).checkActivities(true);
		click(splash, R.id.btnRate);
	}

	@Test
	public void resumedLevelClearedStoresNextAndListPicksLevel()
	{
		start(4);
		shoot(open(click(splash, R.id.resumeGameButton), BubbleShooterActivity.class), false);
		ListActivity levels = resume(LevelSelectorActivity.class);
		// Six entries mean clearing the level raised Unlock_level to 5.
		assertEquals(6, levels.getListAdapter().getCount());
		levels.getListView().performItemClick(null, 2, 2);
		open(shadowOf(levels).getNextStartedActivity(), BubbleShooterActivity.class);
		assertEquals(2, sp.getInt("level", 0));
	}

	@Test
	public void lostPuzzleRestartsAndBackOrNoShowInterstitialYesQuits()
	{
		start(0);
		shoot(open(click(splash, R.id.resumeGameButton), BubbleShooterActivity.class), true);
		// The loss ended in puzzle mode, so the menu restarted the game; back leaves it again.
		click(resume(BubbleShooterActivity.class), 0);
		menu.pause().resume();
		click(open(click(splash, 0), YesNoPopUp.class), R.id.noButton);
		menu.pause().resume();
		// By now two interstitials have been shown, each only a log line from the stub.
		assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
		assertFalse(splash.isFinishing());
		click(open(click(splash, 0), YesNoPopUp.class), R.id.yesButton);
		menu.pause().resume();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void arcadeScoresAndGameOverPutsScoreOnLeaderboard()
	{
		start(0);
		for (int i = 0; i < 10; i++)
			ScoreManager.getInstance().addScore(i * 10);
		BubbleArcadeActivity game = open(click(splash, R.id.btnArcade), BubbleArcadeActivity.class);
		shoot(game, false);
		// After two shots there is no row shift yet; this second shot fills the bottom row and
		// ends the game.
		shoot(game, true);
		assertEquals("Score: 35", ShadowToast.getTextOfLatestToast());
		resume(BubbleArcadeActivity.class);
		ListActivity board = open(click(Robolectric.setupActivity(Splash.class), R.id.btnLeaderboard1), LeaderboardActivity.class);
		assertEquals(10, board.getListAdapter().getCount());
		// Ten entries are kept, and 35 ranks seventh among the seeded 90 down to 0.
		assertEquals(35, board.getListAdapter().getItem(6));
	}
}
