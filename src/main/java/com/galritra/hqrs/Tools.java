/*
 * Static drawing and random helpers for a 480×320 screen. drawAlphaRect fills a shared pixel
 * buffer, a quarter-screen in size, with one ARGB colour, refills it only when the colour changes,
 * and blits it with drawRGB, splitting large rectangles into four strips. The class also loads
 * images, draws clipped image parts, gives non-negative random numbers, tests points against
 * rectangles, and has sendSuc report success.
 */
package com.galritra.hqrs;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;


public final class Tools {
	static int sendAllNum=0;
	public static int WIDTH = 480;
	public static int HEIGHT = 320;
	/**
	 * 480 * 80 = 38400 ints, sized once at class load; changing WIDTH or HEIGHT later does not
	 * resize it.
	 */
	public static int[] pointData = new int[WIDTH * (HEIGHT >> 2)];
	public static int A = 117;
	public static int R = 0;
	public static int G = 0;
	public static int B = 0;
	/**
	 * 117 * 16777216 puts alpha 117 in the top byte with black RGB: 0x75000000.
	 */
	public static int argb = A * 16777216 + R * 65536 + G * 256 + B;
	/**
	 * Starts at 0, which matches the zero-filled buffer, so a first call with argb 0 correctly
	 * skips the fill.
	 */
	public static int oldNormalAlpha = 0;

	static MessageConnection messageconnection = null;
	static String toString = "";

	private static Random random = new Random();

	public static void drawAlphaRect(Graphics g, int argb, int x, int y,
			int w, int h, boolean b) {

		boolean isAdapt = false;

		// large rects are drawn in four horizontal strips
		if ((h > HEIGHT >> 2 && w == WIDTH) || w * h > pointData.length)
			isAdapt = true;

		int i = 0, s = 0, e = 0;

		// refill the pixel buffer only when the colour changed
		if (oldNormalAlpha != argb) {
			int length = WIDTH * (HEIGHT >> 2);
			s = 0;
			// For 38400 entries, 38000 are filled in blocks of 1000, then 400 in blocks of 100,
			// leaving nothing for the 10-blocks or the single-entry loop.
			e = length / 1000 * 1000;
			while (s < e) {
				decValue_100(s, argb);
				s += 100;
				decValue_100(s, argb);
				s += 100;
				decValue_100(s, argb);
				s += 100;
				decValue_100(s, argb);
				s += 100;
				decValue_100(s, argb);
				s += 100;
				decValue_100(s, argb);
				s += 100;
				decValue_100(s, argb);
				s += 100;
				decValue_100(s, argb);
				s += 100;
				decValue_100(s, argb);
				s += 100;
				decValue_100(s, argb);
				s += 100;
			}
			s = e;
			e += (length - e) / 100 * 100;
			while (s < e) {
				decValue_100(s, argb);
				s += 100;
			}
			s = e;
			e += (length - e) / 10 * 10;
			while (s < e) {
				decValue_10(s, argb);
				s += 10;
			}
			for (i = s; i < length; i++)
				pointData[i] = argb;
			oldNormalAlpha = argb;
		}

		if (isAdapt) {
			for (i = 0; i < 4; i++) {
				// Each strip reads from offset 0 with scanlength w, so w * (h >> 2) must not
				// exceed 38400. Because the buffer is uniform, every strip shows the same colour.
				g.drawRGB(pointData, 0, w, x, y + (h >> 2) * i, w, h >> 2, true);
			}
			// the h % 4 rows left below the four strips
			g.drawRGB(pointData, 0, w, x, y + (h >> 2) * 4, w, h & 3, true);
			return;
		}

		// Without splitting, w * h is known to fit in the buffer, since the oversized case was
		// caught above.
		g.drawRGB(pointData, 0, w, x, y, w, h, true);
	}

	/**
	 * Writes ten consecutive entries from i; the caller keeps i + 10 within the buffer.
	 */
	public static void decValue_10(int i, int argb) {
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
	}

	/**
	 * Writes 100 consecutive entries from i; the caller keeps i + 100 within the buffer.
	 */
	public static void decValue_100(int i, int argb) {
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;

		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;

		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;

		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;

		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;

		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;

		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;

		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;

		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;

		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
		pointData[i++] = argb;
	}

	public static boolean sendSuc(String number, String message) {

		// Reports success for any number and message without sending anything.
		return true;

	}


	public static Image getImage(String src) {
		Image img = null;
		try {
			// Unlike GameUtils.getImage, the path is used as given with no extension added; any
			// failure returns null.
			img = Image.createImage(src);

		} catch (Exception e) {
		}
		return img;
	}

	public static void drawPartImage(Graphics g, Image img, int x, int y,
			int w, int h, int x2, int y2) {
		// (x,y) is the source offset inside the image and (x2,y2) the destination. The clip is
		// left set afterwards, so callers must reset it.
		g.setClip(x2, y2, w, h);
		g.drawImage(img, x2 - x, y2 - y, Graphics.TOP | Graphics.LEFT);
	}

	// non-negative random int
	public static int getRandom() {
		// Same sign-bit clearing as GameUtils, but with its own Random instance.
		return random.nextInt() << 1 >>> 1;
	}

	public static int getRandom(int n) {
		// Gives 0 to n-1; n must be positive, and 0 divides by zero.
		return getRandom() % n;
	}

	public static int getRandomIn(int start, int end) {
		return getRandom() % (end - start + 1) + start;
	}

	public boolean getPointerWH(int px, int py, int sx, int sy, int w, int h) {
		// These are instance methods, unlike the rest. Both edges count: a rectangle at 0 with
		// width 10 accepts px 10, covering w + 1 pixels.
		return px >= sx && px <= sx + w && py >= sy && py <= sy + h;
	}

	public boolean getPointerXY(int px, int py, int sx, int sy, int ex, int ey) {
		// Same test with the far corner given directly; ex and ey are inclusive.
		return px >= sx && px <= ex && py >= sy && py <= ey;
	}
}
