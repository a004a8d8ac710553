package com.rallerio.game.fruitsshooter.arcade;

public class ArcadeStatistics 
{
	/**
	 * Example: 5 gives 5*10 + 2*5 = 60; 3 gives exactly 30.
	 */
	public static int countJumpScore(int jumpScore)
    {
    	return jumpScore * 10 + (jumpScore - 3) * 5;    	
    }
	
	public static int countFallScore(int fallScore)
    {
    	// Example: 4 gives 20.
    	return fallScore * 5 ;    	
    }
}
