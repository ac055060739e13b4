/*
 * Holds one player's turn state: id, color, hits left, score.
 */
package com.galritra.hqrs;

public class Player
{
	int pId;
	int color = 0;
	int hitNumber = 7;
	boolean winner = false;
	boolean face;//true为正面
	boolean isFoul;
	boolean canHit;
	public int score = 0;
	
}
