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

	// 0 is an empty cell, 1 to 4 a bubble of that colour; next is the bubble to shoot.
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
		random = createRandom(level);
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
				if (e.getAction() == MotionEvent.ACTION_DOWN && e.getY() < (ROWS + 0.5f) * cell())
					shoot(e.getX(), e.getY());
				return true;
			}
		};
		setContentView(view);
	}

	Random createRandom(int level) { return new Random(level); }

	void fillRow(int row)
	{
		for (int c = 0; c < COLUMNS; c++)
			board[row][c] = random.nextInt(4) + 1;
	}

	// The side of a cell, so that the board and the shooter below it fit the view.
	private float cell() { return Math.min(view.getWidth() / (float)COLUMNS, view.getHeight() / (ROWS + 1f)); }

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
		canvas.drawCircle(COLUMNS * cell / 2, (ROWS + 0.5f) * cell, cell / 2, paint);
	}

	// Steps the shot from the shooter toward (x, y), bouncing off the side walls, until it reaches the
	// top row or meets a bubble; it takes the last empty cell that it passed.
	void shoot(float x, float y)
	{
		float cell = cell();
		float px = COLUMNS * cell / 2;
		float py = (ROWS + 0.5f) * cell;
		float length = (float)Math.hypot(x - px, y - py) * 4 / cell;
		float dx = (x - px) / length;
		float dy = (y - py) / length;
		int row = ROWS;
		int col = 0;
		while (row > 0)
		{
			px += dx;
			py += dy;
			if (px < 0 || px >= COLUMNS * cell)
			{
				dx = -dx;
				px += 2 * dx;
			}
			int r = (int)(py / cell);
			int c = (int)(px / cell);
			if (r < ROWS && board[r][c] != 0)
				break;
			if (r < ROWS)
			{
				row = r;
				col = c;
			}
		}
		if (row == ROWS)
			return;
		int colour = board[row][col] = next;
		next = random.nextInt(4) + 1;
		boolean[][] seen = new boolean[ROWS][COLUMNS];
		int popped = mark(seen, row, col, colour) < 3 ? 0 : clear(seen, true);
		seen = new boolean[ROWS][COLUMNS];
		for (int c = 0; c < COLUMNS; c++)
			mark(seen, 0, c, 0);
		afterShot(popped, clear(seen, false));
		view.invalidate();
	}

	// Marks the bubbles joined to (r, c) up, down, left and right, of that colour (0: any), and counts them.
	private int mark(boolean[][] seen, int r, int c, int colour)
	{
		if (r < 0 || r >= ROWS || c < 0 || c >= COLUMNS || seen[r][c] || board[r][c] == 0 || colour != 0 && board[r][c] != colour)
			return 0;
		seen[r][c] = true;
		return 1 + mark(seen, r - 1, c, colour) + mark(seen, r + 1, c, colour) + mark(seen, r, c - 1, colour) + mark(seen, r, c + 1, colour);
	}

	// Empties and counts the bubbles whose mark is the one given.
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

	int count(int row)
	{
		int n = 0;
		for (int c = 0; c < COLUMNS; c++)
			if (board[row][c] != 0)
				n++;
		return n;
	}

	// Every bubble left hangs from the top row, so an empty top row is an empty board.
	void afterShot(int popped, int fallen)
	{
		if (count(0) == 0)
		{
			int next = Math.min(level + 1, 999);
			sp.edit().putInt("level", next).putInt("Unlock_level", Math.max(next, sp.getInt("Unlock_level", 0))).commit();
			end(GameConfig.GameMode.LevelMode);
		}
		else if (count(ROWS - 1) > 0)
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
		if (keycode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keycode, e);
		end(GameConfig.GameMode.MenuModeBK);
		return true;
	}
}
