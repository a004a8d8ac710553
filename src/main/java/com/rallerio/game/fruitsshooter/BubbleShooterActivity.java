/*
 * One level is played on a 12 by 8 board of colours 1 to 4, seeded by the stored level, so a level
 * always opens with the same five rows. A touch aims the launcher at the bottom centre. shoot
 * walks the bubble in quarter-cell steps and places it, pops a same-colour group of three or more,
 * and drops whatever no longer hangs from the top row. It then passes both counts to afterShot,
 * which subclasses override. The game ends by storing a mode in GameConfig and finishing.
 */
package com.rallerio.game.fruitsshooter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

public class BubbleShooterActivity extends Activity
{
	static final int COLUMNS = 8;
	static final int ROWS = 12;
	private static final int[] COLORS = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW };

	// 0 is empty, 1 to 4 a bubble's colour.
	int[][] board = new int[ROWS][COLUMNS];
	int next;
	View view;
	Random random;
	Paint paint = new Paint();
	private SharedPreferences sp;
	private int level;

	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		sp = getSharedPreferences("dolphinbubble", MODE_PRIVATE);
		level = sp.getInt("level", 0);
		// This must come after level is read, since the base class seeds its Random with it.
		random = createRandom();
		for (int i = 0; i < 5; i++)
			fillRow(i);
		next = random.nextInt(4) + 1;
		view = new View(this)
		{
			@Override
			protected void onDraw(Canvas canvas) { drawBoard(canvas); }

			@Override
			public boolean onTouchEvent(MotionEvent e)
			{
				float cell = cell();
				// Touches below the middle of the launcher row are ignored, so a shot always
				// travels upward.
				if (e.getAction() == MotionEvent.ACTION_DOWN && e.getY() < (ROWS + 0.5f) * cell)
					shoot(e.getX() / cell, e.getY() / cell);
				return true;
			}
		};
		setContentView(view);
	}

	Random createRandom() { return new Random(level); }

	void fillRow(int row)
	{
		for (int c = 0; c < COLUMNS; c++)
			board[row][c] = random.nextInt(4) + 1;
	}

	/**
	 * The view is thirteen rows tall: twelve board rows plus the launcher row. For example, 800 by
	 * 1300 px gives 100 px cells.
	 */
	float cell() { return Math.min(view.getWidth() / (float)COLUMNS, view.getHeight() / (ROWS + 1f)); }

	void drawBoard(Canvas canvas)
	{
		float cell = cell();
		for (int r = 0; r < ROWS; r++)
			for (int c = 0; c < COLUMNS; c++)
				if (board[r][c] != 0)
				{
					paint.setColor(COLORS[board[r][c] - 1]);
					canvas.drawCircle((c + 0.5f) * cell, (r + 0.5f) * cell, cell / 2, paint);
				}
		paint.setColor(COLORS[next - 1]);
		// The next bubble is drawn at the centre of the launcher row, the same point (4, 12.5) in
		// cells where shoot starts.
		canvas.drawCircle(COLUMNS * cell / 2, (ROWS + 0.5f) * cell, cell / 2, paint);
	}

	// In cells: it bounces off the walls, stops at the top or a bubble.
	void shoot(float x, float y)
	{
		float px = COLUMNS / 2f;
		float py = ROWS + 0.5f;
		// Multiplying by four makes each step a quarter cell long, whatever the aim distance.
		float length = (float)Math.hypot(x - px, y - py) * 4;
		float dx = (x - px) / length;
		float dy = (y - py) / length;
		int row = ROWS;
		int col = 0;
		while (row > 0)
		{
			px += dx;
			py += dy;
			if (px < 0 || px >= COLUMNS)
				px += 2 * (dx = -dx);
			int r = (int)py;
			int c = (int)px;
			if (r < ROWS)
			{
				// The bubble stops in the last empty cell it visited. If it hits a bubble on its
				// first cell in row 11, row stays ROWS, the shot is dropped and next is unchanged.
				if (board[r][c] != 0)
					break;
				row = r;
				col = c;
			}
		}
		if (row == ROWS)
			return;
		int colour = board[row][col] = next;
		next = random.nextInt(4) + 1;
		boolean[][] seen = new boolean[ROWS][COLUMNS];
		// A group under three is left alone; its marks are discarded with this seen array.
		int popped = mark(seen, row, col, colour) < 3 ? 0 : clear(seen, true);
		seen = new boolean[ROWS][COLUMNS];
		// Colour 0 marks every bubble joined to the top row, and clear(seen, false) then removes
		// the unmarked rest as fallen.
		for (int c = 0; c < COLUMNS; c++)
			mark(seen, 0, c, 0);
		afterShot(popped, clear(seen, false));
		view.invalidate();
	}

	// Marks and counts the bubbles joined to (r, c) of that colour (0: any).
	private int mark(boolean[][] seen, int r, int c, int colour)
	{
		if (r < 0 || r >= ROWS || c < 0 || c >= COLUMNS || seen[r][c] || board[r][c] == 0 || colour != 0 && board[r][c] != colour)
			return 0;
		seen[r][c] = true;
		return 1 + mark(seen, r - 1, c, colour) + mark(seen, r + 1, c, colour) + mark(seen, r, c - 1, colour) + mark(seen, r, c + 1, colour);
	}

	private int clear(boolean[][] seen, boolean marked)
	{
		int n = 0;
		for (int r = 0; r < ROWS; r++)
			for (int c = 0; c < COLUMNS; c++)
				if (board[r][c] != 0 && seen[r][c] == marked)
				{
					board[r][c] = 0;
					n++;
				}
		return n;
	}

	boolean empty(int row)
	{
		for (int c = 0; c < COLUMNS; c++)
			if (board[row][c] != 0)
				return false;
		return true;
	}

	// All that is left hangs from the top row.
	void afterShot(int popped, int fallen)
	{
		// Only bubbles hanging from the top row survive a shot, so an empty top row means an empty
		// board.
		if (empty(0))
		{
			// The level is capped at 999, and Unlock_level only ever rises.
			int n = Math.min(level + 1, 999);
			sp.edit().putInt("level", n).putInt("Unlock_level", Math.max(n, sp.getInt("Unlock_level", 0))).commit();
			end(GameConfig.GameMode.LevelMode);
		}
		else if (!empty(ROWS - 1))
			end(GameConfig.GameMode.PuzzleMode);
	}

	void end(GameConfig.GameMode mode)
	{
		GameConfig.getInstance().setGameMode(mode);
		finish();
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent e)
	{
		if (keycode == KeyEvent.KEYCODE_BACK)
			end(GameConfig.GameMode.MenuModeBK);
		return false;
	}
}
