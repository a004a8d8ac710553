/*
 * The arcade game lays out a new random board each run and keeps a score that it draws under the
 * board. Every fifth shot pushes all rows down and refills the top row. Once the bottom row holds
 * a bubble, the score goes into the top-ten list and the game ends in arcade mode.
 */
package com.rallerio.game.fruitsshooter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.Toast;

import com.rallerio.game.fruitsshooter.arcade.ArcadeStatistics;
import com.rallerio.game.fruitsshooter.arcade.ScoreManager;

import java.util.Random;

public class BubbleArcadeActivity extends BubbleShooterActivity
{
	private int score;
	private int shots;

	@Override
	Random createRandom() { return new Random(); }

	@Override
	void drawBoard(Canvas canvas)
	{
		super.drawBoard(canvas);
		paint.setColor(Color.WHITE);
		paint.setTextSize(view.getWidth() / 16f);
		canvas.drawText("Score: " + score, 10, view.getHeight() - 10, paint);
	}

	@Override
	void afterShot(int popped, int fallen)
	{
		if (popped > 0)
			score += ArcadeStatistics.countJumpScore(popped);
		score += ArcadeStatistics.countFallScore(fallen);
		if (++shots % 5 == 0)
		{
			// arraycopy moves row references, which leaves rows 0 and 1 as the same array, so row
			// 0 needs a new array before fillRow or row 1 would be refilled too.
			System.arraycopy(board, 0, board, 1, ROWS - 1);
			board[0] = new int[COLUMNS];
			fillRow(0);
		}
		// This check runs after the shift, so a shift alone can end the game. Base afterShot is
		// not called, so clearing the board never ends an arcade game.
		if (!empty(ROWS - 1))
		{
			ScoreManager.getInstance().addScore(score);
			Toast.makeText(this, "Score: " + score, Toast.LENGTH_LONG).show();
			end(GameConfig.GameMode.ArcadeMode);
		}
	}
}
