/*
 * The ten best arcade scores are kept in descending order and stored as score0, score1 and on in
 * the shared preferences. init must run before addScore.
 */
package com.rallerio.game.fruitsshooter.arcade;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScoreManager
{
	private static ScoreManager instance = new ScoreManager();
	private SharedPreferences sp;
	private List<Integer> scores = new ArrayList<Integer>();

	public static ScoreManager getInstance() { return instance; }

	public void init(Context context)
	{
		sp = context.getSharedPreferences("dolphinbubble", Context.MODE_PRIVATE);
		scores.clear();
		// Loading reads consecutive keys and stops at the first missing one.
		for (int i = 0; sp.contains("score" + i); i++)
			scores.add(sp.getInt("score" + i, 0));
	}

	public void addScore(int score)
	{
		scores.add(score);
		Collections.sort(scores, Collections.reverseOrder());
		// After the sort, index 10 holds the lowest score. For example, 0 to 90 in tens plus 35
		// drops 0 and puts 35 at index 6.
		if (scores.size() > 10)
			scores.remove(10);
		SharedPreferences.Editor editor = sp.edit();
		for (int i = 0; i < scores.size(); i++)
			editor.putInt("score" + i, scores.get(i));
		editor.commit();
	}

	public List<Integer> getScores() { return scores; }
}
