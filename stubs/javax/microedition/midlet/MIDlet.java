// Stand-in for the J2ME API's javax.microedition.midlet.MIDlet: a plain replacement, not an emulator.
package javax.microedition.midlet;

import java.util.function.Consumer;

import javax.microedition.lcdui.Host;

public abstract class MIDlet {

	protected MIDlet() {
	}

	/**
	 * Declares no MIDletStateChangeException here, unlike MIDP, where startApp may throw it to
	 * refuse starting.
	 */
	protected abstract void startApp();

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional);

	/** Tells the runtime that this MIDlet has ended; does not call destroyApp. */
	public final void notifyDestroyed() {
		Consumer<MIDlet> ended = Host.midletEnded;
		if (ended != null) {
			ended.accept(this);
		}
	}
}
