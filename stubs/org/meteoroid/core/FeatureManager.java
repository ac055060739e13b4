// Stand-in for the Meteoroid J2ME runtime's org.meteoroid.core.FeatureManager: a plain replacement, not an emulator.
// No feature plugins: every member does nothing.
package org.meteoroid.core;

import android.app.Activity;

public final class FeatureManager {

	private FeatureManager() {
	}

	public static void initFeatures(Activity activity) {
	}

	public static void onEvent(int event) {
	}

	public static void destoryFeatures() {
	}
}
