// Stand-in for the J2ME API's javax.microedition.lcdui.Display: a plain replacement, not an emulator.
package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

public class Display {

	private static final Display display = new Display();

	private Display() {
	}

	public static Display getDisplay(MIDlet m) {
		// m is ignored here; MIDP returns the Display unique to each MIDlet.
		return display;
	}

	/** Shows d through the runtime; a hidden canvas gets showNotify, the one it replaces hideNotify. */
	public void setCurrent(Displayable d) {
		Host.setCurrent(d);
	}
}
