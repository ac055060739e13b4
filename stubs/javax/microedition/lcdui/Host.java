// Stand-in for the link between the J2ME API and the runtime (org.meteoroid): a plain replacement, not an emulator.
// Not a MIDP class. Robolectric loads every javax.* class outside its sandbox, so the javax.microedition
// stand-ins must not touch android.* or org.meteoroid.*: the runtime stand-in sets these hooks instead.
package javax.microedition.lcdui;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.microedition.midlet.MIDlet;

public final class Host {

	public static final int WIDTH = 480;
	public static final int HEIGHT = 320;

	/** Opens a game file by its absolute path, or returns null (set by MIDPDevice). */
	public static volatile Function<String, InputStream> resources;
	/** Shows a Displayable made current by Display.setCurrent (set by MIDPDevice). */
	public static volatile Consumer<Displayable> attach;
	/** Called after each painted frame with the painted canvas (set by MIDPDevice). */
	public static volatile Consumer<Displayable> framePainted;
	/** Called by MIDlet.notifyDestroyed (set by JavaApplicationManager). */
	public static volatile Consumer<MIDlet> midletEnded;
	/** Folder of the record stores (set by JavaApplicationManager.initRMS). */
	public static volatile File rmsDir;

	private static final Object LOCK = new Object();
	private static final BufferedImage frame = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
	private static int frameCount;
	private static Displayable current;

	private Host() {
	}

	static void setCurrent(Displayable d) {
		Displayable old;
		synchronized (LOCK) {
			old = current;
			current = d;
		}
		if (old != d && old instanceof Canvas) {
			hide((Canvas) old);
		}
		Consumer<Displayable> a = attach;
		if (a != null && d != null) {
			a.accept(d);
		}
		if (d instanceof Canvas && !((Canvas) d).shown) {
			((Canvas) d).shown = true;
			((Canvas) d).showNotify();
		}
	}

	private static void hide(Canvas c) {
		if (c.shown) {
			c.shown = false;
			c.hideNotify();
		}
	}

	/** The runtime went to the background: the current canvas gets hideNotify and stops painting. */
	public static void hideCurrent() {
		Displayable d;
		synchronized (LOCK) {
			d = current;
		}
		if (d instanceof Canvas) {
			hide((Canvas) d);
		}
	}

	/** The MIDlet ended: nothing is current any more. */
	public static void clearCurrent() {
		hideCurrent();
		synchronized (LOCK) {
			current = null;
		}
	}

	/** Paints the canvas into the frame, on the calling thread, if it is current and shown. */
	static void paint(Canvas c) {
		synchronized (LOCK) {
			if (c != current || !c.shown) {
				return;
			}
			Graphics g = new Graphics(frame);
			try {
				c.paint(g);
			} catch (RuntimeException e) {
				// as on a phone, an exception in paint ends this frame only
				e.printStackTrace();
			} finally {
				g.dispose();
				frameCount++;
			}
		}
		Consumer<Displayable> f = framePainted;
		if (f != null) {
			f.accept(c);
		}
	}

	public static int getFrameCount() {
		synchronized (LOCK) {
			return frameCount;
		}
	}

	/** A copy of the 480x320 frame. */
	public static BufferedImage copyFrame() {
		BufferedImage copy = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		synchronized (LOCK) {
			copy.setData(frame.getRaster());
		}
		return copy;
	}

	/** Copies the frame's pixels (opaque ARGB, 480 a row) into dst. */
	public static void copyFramePixels(int[] dst) {
		synchronized (LOCK) {
			frame.getRGB(0, 0, WIDTH, HEIGHT, dst, 0, WIDTH);
		}
	}

	public static void keyPressed(Canvas c, int keyCode) {
		if (c.shown) {
			c.keyPressed(keyCode);
		}
	}

	public static void keyReleased(Canvas c, int keyCode) {
		if (c.shown) {
			c.keyReleased(keyCode);
		}
	}

	public static void pointerPressed(Canvas c, int x, int y) {
		if (c.shown) {
			c.pointerPressed(x, y);
		}
	}

	public static void pointerDragged(Canvas c, int x, int y) {
		if (c.shown) {
			c.pointerDragged(x, y);
		}
	}

	public static void pointerReleased(Canvas c, int x, int y) {
		if (c.shown) {
			c.pointerReleased(x, y);
		}
	}
}
