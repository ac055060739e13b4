// Stand-in for the Meteoroid J2ME runtime's org.meteoroid.core.DeviceManager: a plain replacement, not an emulator.
package org.meteoroid.core;

import android.app.Activity;

import org.meteoroid.plugin.device.MIDPDevice;

public final class DeviceManager {

	public static MIDPDevice device;

	private DeviceManager() {
	}

	public static void loadDevice(Activity activity) {
		device = new MIDPDevice(activity);
	}
}
