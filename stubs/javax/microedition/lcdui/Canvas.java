// Stand-in for the J2ME API's javax.microedition.lcdui.Canvas: a plain replacement, not an emulator.
package javax.microedition.lcdui;

public abstract class Canvas extends Displayable {

	public static final int UP = 1;
	public static final int DOWN = 6;
	public static final int LEFT = 2;
	public static final int RIGHT = 5;
	public static final int FIRE = 8;

	public static final int KEY_NUM0 = 48;
	public static final int KEY_NUM1 = 49;
	public static final int KEY_NUM2 = 50;
	public static final int KEY_NUM3 = 51;
	public static final int KEY_NUM4 = 52;
	public static final int KEY_NUM5 = 53;
	public static final int KEY_NUM6 = 54;
	public static final int KEY_NUM7 = 55;
	public static final int KEY_NUM8 = 56;
	public static final int KEY_NUM9 = 57;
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

	/** -1..-5 are the arrows and select, as the runtime sends them; 2/4/6/8/5 as on a keypad. */
	public int getGameAction(int keyCode) {
		switch (keyCode) {
			case -1:
			case KEY_NUM2:
				return UP;
			case -2:
			case KEY_NUM8:
				return DOWN;
			case -3:
			case KEY_NUM4:
				return LEFT;
			case -4:
			case KEY_NUM6:
				return RIGHT;
			case -5:
			case KEY_NUM5:
				return FIRE;
			default:
				return 0;
		}
	}

	public void setFullScreenMode(boolean mode) {
	}

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void keyRepeated(int keyCode) {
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
