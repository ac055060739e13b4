// Stand-in for the Meteoroid J2ME runtime's org.meteoroid.core.VirtualDeviceManager: a plain replacement, not an emulator.
// There is no on-screen keypad: the virtual device does nothing.
package org.meteoroid.core;

import android.app.Activity;

public final class VirtualDeviceManager {

	public static VirtualDeviceManager virtualDevice;

	private VirtualDeviceManager() {
	}

	public static void loadVirtualDevice(Activity activity) {
		virtualDevice = new VirtualDeviceManager();
	}

	public void onDestroy() {
	}
}
