// Stand-in for the J2ME API's javax.microedition.lcdui.Font: a plain replacement, not an emulator.
// Backed by a java.awt.Font that can show Chinese (WenQuanYi Micro Hei if installed, else Dialog).
package javax.microedition.lcdui;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class Font {

	public static final int FACE_SYSTEM = 0;
	public static final int STYLE_PLAIN = 0;
	public static final int SIZE_SMALL = 8;
	public static final int SIZE_MEDIUM = 0;

	private static final String FAMILY = Arrays.asList(GraphicsEnvironment.getLocalGraphicsEnvironment()
			.getAvailableFontFamilyNames()).contains("WenQuanYi Micro Hei") ? "WenQuanYi Micro Hei" : java.awt.Font.DIALOG;
	private static final Map<Integer, Font> fonts = new HashMap<Integer, Font>();

	final java.awt.Font awt;
	private final FontMetrics metrics;

	private Font(int size) {
		// Only SIZE_SMALL gets 14 points; any other size value, MIDP's SIZE_LARGE included, gets
		// 16.
		awt = new java.awt.Font(FAMILY, java.awt.Font.PLAIN, size == SIZE_SMALL ? 14 : 16);
		Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		metrics = g.getFontMetrics(awt);
		g.dispose();
	}

	/** Plain only: the game asks for no other style. */
	public static synchronized Font getFont(int face, int style, int size) {
		// Face and style are ignored and any size value is accepted and cached, unlike MIDP's
		// getFont, which throws IllegalArgumentException for values that are not legal.
		Font f = fonts.get(size);
		if (f == null) {
			f = new Font(size);
			fonts.put(size, f);
		}
		return f;
	}

	public static Font getDefaultFont() {
		return getFont(FACE_SYSTEM, STYLE_PLAIN, SIZE_MEDIUM);
	}

	public int getHeight() {
		return metrics.getHeight();
	}

	int getAscent() {
		return metrics.getAscent();
	}

	int getDescent() {
		return metrics.getDescent();
	}

	public int stringWidth(String s) {
		return metrics.stringWidth(s);
	}

	public int charsWidth(char[] ch, int offset, int length) {
		return metrics.charsWidth(ch, offset, length);
	}
}
