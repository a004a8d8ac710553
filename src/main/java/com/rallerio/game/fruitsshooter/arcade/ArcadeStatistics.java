/*
 * Static arcade score formulas: 5 jumps give 5*10+(5-3)*5 = 60, and 4 falls give 20.
 */
package com.rallerio.game.fruitsshooter.arcade;

public class ArcadeStatistics 
{
	public static int countJumpScore(int jumpCount)
    {
    	return jumpCount * 10 + (jumpCount - 3) * 5;    	
    }
	
	public static int countFallScore(int fallCount)
    {
    	return fallCount * 5 ;    	
    }
}
