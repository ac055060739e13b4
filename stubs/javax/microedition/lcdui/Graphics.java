// Stand-in for the J2ME API's javax.microedition.lcdui.Graphics: a plain replacement, not an emulator.
// Draws onto a java.awt.image.BufferedImage with Graphics2D, following MIDP 2.0 rules.
package javax.microedition.lcdui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public class Graphics {

	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	private final Graphics2D g;
	private final int surfaceW, surfaceH;
	private Font font = Font.getDefaultFont();

	Graphics(BufferedImage surface) {
		g = surface.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		surfaceW = surface.getWidth();
		surfaceH = surface.getHeight();
		g.setClip(0, 0, surfaceW, surfaceH);
		g.setColor(Color.BLACK);
	}

	void dispose() {
		g.dispose();
	}

	/** The alpha byte is ignored. */
	public void setColor(int rgb) {
		g.setColor(new Color(rgb & 0xFFFFFF));
	}

	public void setColor(int r, int gr, int b) {
		setColor((r & 255) << 16 | (gr & 255) << 8 | (b & 255));
	}

	public void setFont(Font f) {
		font = f == null ? Font.getDefaultFont() : f;
	}

	public Font getFont() {
		return font;
	}

	/** Replaces the clip (MIDP). */
	public void setClip(int x, int y, int w, int h) {
		g.setClip(x, y, Math.max(w, 0), Math.max(h, 0));
	}

	public int getClipX() {
		return g.getClipBounds().x;
	}

	public int getClipY() {
		return g.getClipBounds().y;
	}

	public int getClipWidth() {
		return g.getClipBounds().width;
	}

	public int getClipHeight() {
		return g.getClipBounds().height;
	}

	public void fillRect(int x, int y, int w, int h) {
		g.fillRect(x, y, w, h);
	}

	public void drawRect(int x, int y, int w, int h) {
		if (w >= 0 && h >= 0) {
			g.drawRect(x, y, w, h);
		}
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		g.drawLine(x1, y1, x2, y2);
	}

	public void drawArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
		g.drawArc(x, y, w, h, startAngle, arcAngle);
	}

	public void fillArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
		g.fillArc(x, y, w, h, startAngle, arcAngle);
	}

	/** Left edge of a box of width w anchored at x. */
	private static int left(int x, int w, int anchor) {
		if ((anchor & HCENTER) != 0) {
			return x - w / 2;
		}
		if ((anchor & RIGHT) != 0) {
			return x - w;
		}
		return x;
	}

	/** Top edge of a box of height h anchored at y. */
	private static int top(int y, int h, int anchor) {
		if ((anchor & VCENTER) != 0) {
			return y - h / 2;
		}
		if ((anchor & BOTTOM) != 0) {
			return y - h;
		}
		return y;
	}

	/** Anchor 0 means TOP|LEFT. */
	public void drawString(String s, int x, int y, int anchor) {
		g.setFont(font.awt);
		int left = left(x, font.stringWidth(s), anchor);
		int baseline;
		if ((anchor & BASELINE) != 0) {
			baseline = y;
		} else if ((anchor & BOTTOM) != 0) {
			baseline = y - font.getDescent();
		} else if ((anchor & VCENTER) != 0) {
			// VCENTER is accepted here and centres the text between ascent and descent, whereas
			// MIDP's drawString throws IllegalArgumentException for a VCENTER anchor.
			baseline = y - (font.getAscent() + font.getDescent()) / 2 + font.getAscent();
		} else {
			baseline = y + font.getAscent();
		}
		g.drawString(s, left, baseline);
	}

	/** Anchor 0 means TOP|LEFT. */
	public void drawImage(Image img, int x, int y, int anchor) {
		BufferedImage b = img.img;
		// An invalid anchor is not rejected, and BASELINE acts as TOP, whereas MIDP's drawImage
		// throws IllegalArgumentException for a BASELINE anchor.
		g.drawImage(b, left(x, b.getWidth(), anchor), top(y, b.getHeight(), anchor), null);
	}

	/**
	 * MIDP transforms (Sprite.TRANS_*): 0 NONE, 1 MIRROR_ROT180, 2 MIRROR, 3 ROT180, 4 MIRROR_ROT270,
	 * 5 ROT90, 6 ROT270, 7 MIRROR_ROT90; rotations are clockwise. The anchor applies to the
	 * transformed region.
	 */
	public void drawRegion(Image src, int xSrc, int ySrc, int w, int h, int transform, int xDest, int yDest,
			int anchor) {
		if (transform < 0 || transform > 7) {
			throw new IllegalArgumentException("transform " + transform);
		}
		boolean swap = transform >= 4;
		int dw = swap ? h : w;
		int dh = swap ? w : h;
		int x = left(xDest, dw, anchor);
		int y = top(yDest, dh, anchor);
		// destination = [m00 m01; m10 m11] * (u, v) + (t0, t1), with (u, v) inside the w x h region
		int m00 = 0, m01 = 0, m10 = 0, m11 = 0, t0 = 0, t1 = 0;
		switch (transform) {
			case 0:
				m00 = 1;
				m11 = 1;
				break;
			case 2:
				m00 = -1;
				m11 = 1;
				t0 = w;
				break;
			case 3:
				m00 = -1;
				m11 = -1;
				t0 = w;
				t1 = h;
				break;
			case 1:
				m00 = 1;
				m11 = -1;
				t1 = h;
				break;
			case 5:
				m01 = -1;
				m10 = 1;
				t0 = h;
				break;
			case 6:
				m01 = 1;
				m10 = -1;
				t1 = w;
				break;
			case 7:
				m01 = -1;
				m10 = -1;
				t0 = h;
				t1 = w;
				break;
			default:
				m01 = 1;
				m10 = 1;
				break;
		}
		AffineTransform at = new AffineTransform(m00, m10, m01, m11, x + t0, y + t1);
		// A region outside the source makes getSubimage throw RasterFormatException, where MIDP's
		// drawRegion throws IllegalArgumentException.
		g.drawImage(src.img.getSubimage(xSrc, ySrc, w, h), at, null);
	}

	/** ARGB pixels; with processAlpha they are blended, otherwise drawn opaque. */
	public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int w, int h,
			boolean processAlpha) {
		if (w <= 0 || h <= 0) {
			return;
		}
		BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		int[] row = new int[w];
		for (int j = 0; j < h; j++) {
			System.arraycopy(rgbData, offset + j * scanlength, row, 0, w);
			if (!processAlpha) {
				for (int i = 0; i < w; i++) {
					row[i] |= 0xFF000000;
				}
			}
			b.setRGB(0, j, w, 1, row, 0, w);
		}
		g.drawImage(b, x, y, null);
	}
}
