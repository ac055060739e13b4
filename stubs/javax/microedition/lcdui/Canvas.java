// Stand-in for the J2ME API's javax.microedition.lcdui.Canvas: a plain replacement, not an emulator.
package javax.microedition.lcdui;

public abstract class Canvas extends Displayable {

	public static final int KEY_NUM0 = 48;
	public static final int KEY_STAR = 42;
	public static final int KEY_POUND = 35;

	volatile boolean shown;

	protected Canvas() {
	}

	/**
	 * Paints now, on the calling thread, into the device frame, if this canvas is current and
	 * shown; otherwise does nothing.
	 */
	public final void repaint() {
		Host.paint(this);
	}

	/** repaint() has already painted, so no repaint is ever pending: returns at once. */
	public final void serviceRepaints() {
	}

	/**
	 * The mode is ignored in this stub; in MIDP, true makes the canvas cover the full screen.
	 */
	public void setFullScreenMode(boolean mode) {
	}

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void showNotify() {
	}

	protected void hideNotify() {
	}

	protected abstract void paint(Graphics g);
}
