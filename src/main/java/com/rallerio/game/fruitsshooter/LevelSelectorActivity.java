/*
 * The levels 0 to Unlock_level are listed, for example six entries when it is 5, and a tap starts
 * the game at the chosen level.
 */
package com.rallerio.game.fruitsshooter;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class LevelSelectorActivity extends ListActivity
{
	private SharedPreferences sp;

	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		// Back returns to the menu.
		GameConfig.getInstance().setGameMode(GameConfig.GameMode.MenuMode);
		sp = getSharedPreferences("dolphinbubble", MODE_PRIVATE);
		// The plus one includes the highest unlocked level itself.
		Integer[] levels = new Integer[sp.getInt("Unlock_level", 0) + 1];
		for (int i = 0; i < levels.length; i++)
			levels[i] = i;
		setListAdapter(new ArrayAdapter<Integer>(this, android.R.layout.simple_list_item_1, levels));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		// The level is stored before the game starts, since the game's onCreate reads it to seed
		// the board.
		sp.edit().putInt("level", position).commit();
		startActivity(new Intent(this, BubbleShooterActivity.class));
		// Finishing keeps the list from staying under the game.
		finish();
	}
}
