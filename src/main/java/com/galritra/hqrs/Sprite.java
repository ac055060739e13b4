/*
 * Mutable holder pairing an Animation with a position and per-frame counters; only the constructor
 * sets values, and actionIndex stays -1 until a caller assigns it.
 */
package com.galritra.hqrs;

public class Sprite {
	public byte frameIndex = 0;
	public byte delay = 0;

	public byte delayID = 1;

	public short x = 0;
	public short y = 0;
	public Animation ani = null;
	public byte actionIndex = -1;

	public byte tranType = 0x0;

	public boolean isDrawOver = false;

	public Sprite(Animation a, short x, short y) {
		this.ani = a;
		this.x = x;
		this.y = y;
	}
}
