// Stand-in for the Meteoroid J2ME runtime's org.meteoroid.util.AndroidActivityProxy: a plain replacement, not an emulator.
// The host activity as the runtime sees it.
package org.meteoroid.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

public interface AndroidActivityProxy {

	void initActivity();

	void initJAM();

	void showAbout();

	void showExit();

	void safeExit();

	void showDialog(String title, View view);

	void changeContentView(View view);

	void changeContentView(int viewId);

	Activity getActivity();

	AudioManager getAudioManager();

	TelephonyManager getTelephonyManager();

	NotificationManager getNotificationManager();

	void registerEditText(EditText editText);

	String getManifestMetaValue(String key);

	LocationManager getLocationManager();

	void makeToast(int resId, int duration);

	ConnectivityManager getConnectivityManager();
}
