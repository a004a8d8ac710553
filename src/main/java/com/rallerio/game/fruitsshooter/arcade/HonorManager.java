/*
 * Holds two public string constants, Scout and Greenhorn, and no other members.
 */
package com.rallerio.game.fruitsshooter.arcade;

public class HonorManager 
{

	
	
	public static final String Scout = "67dbd380708a6f75";
	public static final String Greenhorn = "7c07eac2ee4645d3";
	

	
	
	
}
