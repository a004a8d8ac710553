/*
 * The saved top scores are listed highest first, in the order ScoreManager keeps them. Saved
 * scores appear only once ScoreManager.init has run.
 */
package com.rallerio.game.fruitsshooter;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.rallerio.game.fruitsshooter.arcade.ScoreManager;

public class LeaderboardActivity extends ListActivity
{
	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		setListAdapter(new ArrayAdapter<Integer>(this, android.R.layout.simple_list_item_1, ScoreManager.getInstance().getScores()));
	}
}
