// Stand-in for the Meteoroid J2ME runtime's org.meteoroid.core.OptionMenuManager: a plain replacement, not an emulator.
// The option menu holds About (64160) and Exit (64161).
package org.meteoroid.core;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import org.meteoroid.util.AndroidActivityProxy;

public final class OptionMenuManager {

	public static final int ABOUT = 64160;
	public static final int EXIT = 64161;

	private OptionMenuManager() {
	}

	public static boolean isEmpty() {
		return false;
	}

	public static void onPrepareOptionsMenu(Menu menu) {
		Activity a = JavaApplicationManager.getInstance().getMeteoroidActivity().getActivity();
		if (menu.findItem(ABOUT) == null) {
			menu.add(0, ABOUT, 0, label(a, "about"));
		}
		if (menu.findItem(EXIT) == null) {
			menu.add(0, EXIT, 1, label(a, "exit_meteoroid"));
		}
	}

	private static String label(Activity a, String name) {
		return a.getString(a.getResources().getIdentifier(name, "string", a.getPackageName()));
	}

	public static void onOptionsItemSelected(MenuItem item) {
		AndroidActivityProxy proxy = JavaApplicationManager.getInstance().getMeteoroidActivity();
		if (item.getItemId() == ABOUT) {
			proxy.showAbout();
		} else if (item.getItemId() == EXIT) {
			proxy.showExit();
		}
	}

	public static void recycle() {
	}
}
