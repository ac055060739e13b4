/*
 * Holds one animation's data: short arrays for modules, frames, attack and collision boxes and
 * actions, plus type and flag bytes, image paths and images. The constructor stores only the
 * paths, and the other arrays stay null until assigned.
 */
package com.galritra.hqrs;

import javax.microedition.lcdui.Image;

public class Animation {
	/**
	 * Per-entry sizes, in shorts, of each kind of record held in the arrays below.
	 */
	public static final byte MODULE_INFO_SIZE = 5;
	public static final byte SPRITE_INFO_SIZE = 4;
	public static final byte ATTBOX_INFO_SIZE = 4;
	public static final byte COLBOX_INFO_SIZE = 4;
	public static final byte ACTION_INFO_SIZE = 2;

	public short[] modules = null;
	public short[][] frames = null;
	public short[][] attBox = null;
	public short[][] colBox = null;
	public short[][] actions = null;

	public byte dataType = 0;
	public byte flag0 = 0;
	public byte flag1 = 0;

	public String[] imagePath = null;
	public Image[] images = null;

	public Animation(String[] path) {
		this.imagePath = path;
	}
}
