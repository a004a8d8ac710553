package com.rallerio.game.fruitsshooter;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class LevelSelectorActivity extends ListActivity
{
	private SharedPreferences sp;

	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		// Back from this list returns to the menu, not to the list again.
		GameConfig.getInstance().setGameMode(GameConfig.GameMode.MenuMode);
		sp = getSharedPreferences("dolphinbubble", MODE_PRIVATE);
		ArrayList<Integer> levels = new ArrayList<Integer>();
		for (int i = 0; i <= sp.getInt("Unlock_level", 0); i++)
			levels.add(i);
		setListAdapter(new ArrayAdapter<Integer>(this, android.R.layout.simple_list_item_1, levels));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		sp.edit().putInt("level", position).commit();
		startActivity(new Intent(this, BubbleShooterActivity.class));
		finish();
	}
}
