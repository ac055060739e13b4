// Stand-in for the Meteoroid J2ME runtime's org.meteoroid.core.JavaApplicationManager: a plain replacement, not an emulator.
// Launches the MIDlet named by the string resource g_class_name and drives its life cycle.
package org.meteoroid.core;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Host;
import javax.microedition.midlet.MIDlet;

import org.meteoroid.util.AndroidActivityProxy;
import org.meteoroid.util.PlatformRequestListener;

public final class JavaApplicationManager {

	private static JavaApplicationManager instance;

	private AndroidActivityProxy activity;
	private PlatformRequestListener platformRequestListener;
	private MIDlet current;
	private boolean paused;

	private JavaApplicationManager() {
		Host.midletEnded = m -> ended(m);
	}

	public static synchronized JavaApplicationManager getInstance() {
		if (instance == null) {
			instance = new JavaApplicationManager();
		}
		return instance;
	}

	public void setMeteoroidActivity(AndroidActivityProxy activity) {
		this.activity = activity;
	}

	public AndroidActivityProxy getMeteoroidActivity() {
		return activity;
	}

	public void setPlatformRequestListener(PlatformRequestListener listener) {
		platformRequestListener = listener;
	}

	public void initRMS(Context context) {
		File dir = new File(context.getFilesDir(), "rms");
		dir.mkdirs();
		Host.rmsDir = dir;
	}

	public synchronized MIDlet getCurrentMIDlet() {
		return current;
	}

	/** Creates the MIDlet named by the string resource g_class_name, makes it current and starts it. */
	public void requestMIDletLauncher() {
		Activity a = activity.getActivity();
		String name = a.getString(a.getResources().getIdentifier("g_class_name", "string", a.getPackageName()));
		MIDlet m;
		try {
			m = (MIDlet) Class.forName(name).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("cannot create MIDlet " + name, e);
		}
		synchronized (this) {
			current = m;
			paused = false;
		}
		call(m, "startApp");
	}

	public void notifyPaused() {
		MIDlet m;
		synchronized (this) {
			if (current == null || paused) {
				return;
			}
			paused = true;
			m = current;
		}
		call(m, "pauseApp");
		Host.hideCurrent();
	}

	public void notifyResumed() {
		MIDlet m;
		synchronized (this) {
			if (current == null || !paused) {
				return;
			}
			paused = false;
			m = current;
		}
		call(m, "startApp");
	}

	/** Destroys the current MIDlet (destroyApp(true), once); a later launch creates a new one. */
	public void notifyDestroyed() {
		MIDlet m;
		synchronized (this) {
			m = current;
			current = null;
			paused = false;
		}
		if (m != null) {
			Host.clearCurrent();
			try {
				Method destroy = MIDlet.class.getDeclaredMethod("destroyApp", boolean.class);
				destroy.setAccessible(true);
				destroy.invoke(m, true);
			} catch (InvocationTargetException e) {
				rethrow(e.getCause());
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** MIDlet.notifyDestroyed: the MIDlet ended by itself. */
	private void ended(MIDlet m) {
		synchronized (this) {
			if (current != m && current != null) {
				return;
			}
			current = null;
			paused = false;
		}
		Host.clearCurrent();
	}

	private static void call(MIDlet m, String method) {
		try {
			Method lifeCycle = MIDlet.class.getDeclaredMethod(method);
			lifeCycle.setAccessible(true);
			lifeCycle.invoke(m);
		} catch (InvocationTargetException e) {
			rethrow(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private static void rethrow(Throwable t) {
		if (t instanceof RuntimeException) {
			throw (RuntimeException) t;
		}
		if (t instanceof Error) {
			throw (Error) t;
		}
		throw new RuntimeException(t);
	}
}
