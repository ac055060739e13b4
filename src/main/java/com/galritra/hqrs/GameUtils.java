/*
 * Static helpers for a game: reading one UTF string or a PNG image from resources, splitting text
 * into lines by character count or by a separator, drawing part of an image through a temporary
 * clip, non-negative random numbers, 15-degree fixed-point sine and cosine lookups, and keeping
 * one byte array per named record store. The methods share only the Random instance and the two
 * trig tables, and need no particular call order.
 */
package com.galritra.hqrs;

import java.io.DataInputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.meteoroid.core.DeviceManager;

public final class GameUtils {

	/**
	 * Reads a single length-prefixed modified-UTF string from the resource; any failure, including
	 * a missing resource, prints "readString" and returns null.
	 */
	public static String readString(Canvas can, String path) {
		String mementoStr = null;
		try (DataInputStream dis = new DataInputStream(DeviceManager.device
				.getResourceAsStream(path))) {
			mementoStr = dis.readUTF();
		} catch (Exception e) {
			System.out.println("readString");
		}
		return mementoStr;
	}

	// '\uffe5' is replaced by the hero name, '|' forces a line break
	public static String[] cutString(Font font, String sbsrc, int length) {
		// Width is counted in characters, not pixels. A character joins the current line unless
		// that makes it longer than length; then the line is emitted and the character starts the
		// next one. For example, "abcdef" with length 4 gives ["abcd","ef"]. A '|' emits the line
		// and is dropped. The last line is always added, so empty input gives [""].
		Vector vector = new Vector();
		StringBuffer currentString = new StringBuffer();
		for(int i=0;i<sbsrc.length();i++) {
			StringBuffer tempString = new StringBuffer();
			tempString.append(currentString.toString());
			if((sbsrc.charAt(i) == '\uffe5')) {
				tempString.append(BallCanvas.heroName);
			} else {
				tempString.append(sbsrc.charAt(i));
			}
			if(tempString.toString().length() > length 
					||  sbsrc.charAt(i) == '|') {
				vector.addElement(currentString.toString());
				currentString.delete(0, currentString.toString().length());
				if (sbsrc.charAt(i) == '\uffe5') {
					// The whole hero name starts the new line, even if it is longer than length on
					// its own.
					currentString.append(BallCanvas.heroName);
				} else if (sbsrc.charAt(i) != '|') {
					currentString.append(sbsrc.charAt(i));
				}
			} else {
				// The extended buffer becomes the current line; a fresh tempString is built for
				// each character, so no buffer is shared.
				currentString = tempString;				
			}
		}
		vector.addElement(currentString.toString());
		String[] helpContext = new String[vector.size()];
		vector.copyInto(helpContext);
		return helpContext;
	}

	/**
	 * Splits on every separator and keeps empty pieces: "a,,b" with ',' gives ["a","","b"], and a
	 * trailing separator adds a final "".
	 */
	public static String[] cutString(String sbsrc, char splite) {
		Vector vector = new Vector();
		StringBuffer currentString = new StringBuffer();
		for (int i = 0; i < sbsrc.length(); i++) {
			if (sbsrc.charAt(i) == splite) {
				vector.addElement(currentString.toString());
				currentString.delete(0, currentString.toString().length());
				if (sbsrc.charAt(i) != splite) {
					currentString.append(sbsrc.charAt(i));
				}
			} else {
				currentString.append(sbsrc.charAt(i));
			}
		}
		vector.addElement(currentString.toString());
		String[] helpContext = new String[vector.size()];
		vector.copyInto(helpContext);
		return helpContext;
	}

	public static Image getImage(String name) {
		Image temp = null;
		try {

			// ".png" is appended only if the name contains ".png" nowhere; any load error returns
			// null silently.
			temp = Image
					.createImage(name.indexOf(".png") != -1 ?
							name : name + ".png");

		} catch (Exception e) {

		}
		return temp;
	}

	public static void drawPartImg(Graphics g, Image im, int paintx, int painty,
			int srcX, int srcY, int w, int h) {
		int oldClipX = g.getClipX();
		int oldClipY = g.getClipY();
		int oldClipW = g.getClipWidth();
		int oldClipH = g.getClipHeight();
		// The clip is the destination rectangle, and the whole image is shifted so that source
		// point (srcX,srcY) lands at (paintx,painty). setClip replaces the caller's clip rather
		// than intersecting it, and the old clip is restored afterwards.
		g.setClip(paintx, painty, w, h);
		g.drawImage(im, paintx - srcX, painty - srcY, 0);
		g.setClip(oldClipX, oldClipY, oldClipW, oldClipH);
	}

	private static Random random = new Random();

	// non-negative random int
	public static int getRandom() {
		// Shifting out the sign bit gives 0 to 2^31-1; for example -1 becomes 0x7FFFFFFF.
		return random.nextInt() << 1 >>> 1;
	}

	public static int getRandomIn(int start, int end) {
		// Inclusive range: start 3 and end 5 give r % 3 + 3, so 3 to 5. end must be at least
		// start; end = start - 1 divides by zero.
		return getRandom() % (end - start + 1) + start;
	}

	public static void drawPartImg(Graphics g, Image im, int paintx, int painty,
			int imgSx, int imgSy, int imgEx, int imgEy, int atr) {
		// Transforms outside 0 to 7 fall back to 0; imgEx and imgEy are the region's width and
		// height, not end coordinates.
		if(atr > 7) {
			atr = 0;
		}
		int oldClipX = g.getClipX();
		int oldClipY = g.getClipY();
		int oldClipW = g.getClipWidth();
		int oldClipH = g.getClipHeight();
		
		// transforms 4..7 swap width and height
		if(atr < 4) {
			g.setClip(paintx, painty, imgEx, imgEy);
		}
		else {
			g.setClip(paintx, painty, imgEy, imgEx);
		}
		// Anchor 0 is treated as top-left.
		g.drawRegion(im, imgSx, imgSy, imgEx, imgEy, atr, paintx, painty, 0);
		g.setClip(oldClipX, oldClipY, oldClipW, oldClipH);
	}

	// fixed-point tables (1024 = 1.0) in 15 degree steps
	private static final int sin[] = { 0, 265, 511, 724, 886, 989, 1024, 989,
			886, 724, 511, 265, 0, -265, -512, -724, -886, -989, -1024, -989,
			-886, -724, -512, -265 };
	private static final int cos[] = { 1024, 989, 886, 724, 512, 265, 0, -265,
			-511, -724, -886, -989, -1024, -989, -886, -724, -512, -265, 0,
			265, 512, 724, 886, 989 };

	public static int sin(int angle) {
		// The angle is rounded down to its 15-degree step: 100 gives index 6, which is 1024. angle
		// must be non-negative, since a negative remainder indexes below zero.
		return sin[angle % 360 / 15];
	}

	public static int cos(int angle) {
		return cos[angle % 360 / 15];
	}

	public static void deleRecord(String recordName) {
		try {
			// Errors such as a missing store are ignored.
			RecordStore.deleteRecordStore(recordName);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Each store holds one record with id 1. A write deletes the store first, so the reopened
	 * store is empty and addRecord runs; setRecord is reached only if that delete failed. A read
	 * creates an empty store if none exists and then returns null. A write with null data does
	 * nothing.
	 */
	public static byte[] rwRecord(boolean isRead,byte[] data,String recordName) {
		byte[] res = null;
		if (data!=null || isRead) {
			try {

				if (!isRead) {
					RecordStore.deleteRecordStore(recordName);
				}
			} catch (Exception e) {

			}
			try {
				RecordStore rs = RecordStore.openRecordStore(recordName, true);
				try {
					if (rs.getNumRecords() == 0) {
						if (!isRead)
							rs.addRecord(data, 0, data.length);
					} else {
						if (isRead) {
							res = rs.getRecord(1);
						} else {
							rs.setRecord(1, data, 0, data.length);
						}
					}
				} finally {
					rs.closeRecordStore();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return res;
	}
}
