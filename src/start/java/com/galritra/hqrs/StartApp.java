/*
 * Drives the game activity under Robolectric as a scripted session. start restores the persisted
 * files and preferences, installs a SecurityManager that turns System.exit into an exception, and
 * installs a default handler that prints other thread crashes. It then calls run and copies the
 * state back out in a finally block. run sets up the activity, passes each step line to step,
 * idles the main looper after each one, and finally pauses the activity unless the app exited. The
 * exited flag stops the step loop, frame waits and error reporting. idle always prints newly shown
 * dialogs and toasts, each once.
 */
package com.galritra.hqrs;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.lcdui.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.meteoroid.core.DeviceManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app under Robolectric and plays the steps file (-Dsteps, one step a line):
 * tap X Y | drag X1 Y1 X2 Y2 | key NAME | wait N | shot FILE | option ID | dialog BUTTON | type TEXT | # comment.
 * Coordinates are those of the 480x320 game screen. -Dfiles is a folder copied into the app's files
 * dir before the start and back out at the end, so record stores survive from run to run; its
 * subfolder shared_prefs is the app's shared_prefs folder, so SharedPreferences survive too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class StartApp {

	private static final long WAIT_TIMEOUT_MS = 30000;

	/**
	 * volatile because checkExit runs on whichever thread calls System.exit, while the test thread
	 * polls the flag.
	 */
	private volatile boolean exited;
	private ActivityController<MeteoroidActivity> controller;
	private MeteoroidActivity activity;
	/**
	 * Identity maps, so dialogs or toasts that compare equal are still told apart and each
	 * instance is printed exactly once.
	 */
	private final Map<Dialog, Boolean> seenDialogs = new IdentityHashMap<Dialog, Boolean>();
	private final Map<Toast, Boolean> seenToasts = new IdentityHashMap<Toast, Boolean>();

	/** System.exit ends the run instead of the JVM. */
	private final class NoExit extends SecurityManager {
		/**
		 * Allowing every other permission keeps the rest of the run working while this manager is
		 * installed.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkPermission(Permission perm, Object context) {
		}

		@Override
		public void checkExit(int status) {
			// Set before throwing, so polling loops stop even if the app catches the exception.
			exited = true;
			throw new SecurityException("System.exit(" + status + ")");
		}
	}

	@Test
	@SuppressWarnings("removal")
	public void start() throws Exception {
		File files = new File(System.getProperty("files", "target/files"));
		files.mkdirs();
		File filesDir = RuntimeEnvironment.getApplication().getFilesDir();
		// SharedPreferences live in a shared_prefs folder beside the files dir, not inside it.
		File prefs = new File(filesDir.getParentFile(), "shared_prefs");
		mirrorTree(files, filesDir);
		// Moves the copied shared_prefs subfolder from under the files dir to the preferences
		// folder beside it.
		new File(filesDir, "shared_prefs").renameTo(prefs);
		Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
		// Crashes of threads the app starts are printed here; the refused exit is left out because
		// it is expected to unwind the thread that called System.exit.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			if (!isExit(e)) {
				System.out.println("exception in thread " + t.getName() + ":");
				e.printStackTrace(System.out);
			}
		});
		SecurityManager oldSecurity = System.getSecurityManager();
		System.setSecurityManager(new NoExit());
		try {
			run();
			if (exited) {
				System.out.println("app exited");
			}
		} finally {
			// These run even when run throws, so state is written back after a failed session too.
			System.setSecurityManager(oldSecurity);
			Thread.setDefaultUncaughtExceptionHandler(oldHandler);
			// The first copy finds no shared_prefs under the files dir, so mirrorTree deletes the
			// stale one in files; the second call then rebuilds it from prefs.
			mirrorTree(filesDir, files);
			mirrorTree(prefs, new File(files, "shared_prefs"));
		}
	}

	private void run() throws IOException {
		try {
			// get() hands out the instance before setup drives its lifecycle, so activity is
			// already set if create or resume throws, and report lets the steps go on.
			controller = Robolectric.buildActivity(MeteoroidActivity.class);
			activity = controller.get();
			controller.setup();
			idle();
		} catch (Throwable e) {
			if (!report(e)) {
				return;
			}
		}
		String steps = System.getProperty("steps");
		// Without -Dsteps no step runs: the activity is only set up and then paused.
		List<String> lines = steps == null ? new ArrayList<String>()
				: Files.readAllLines(new File(steps).toPath(), StandardCharsets.UTF_8);
		for (String line : lines) {
			line = line.trim();
			// Checked before every line, so a step that ends the app stops the script at the next
			// line.
			if (exited) {
				break;
			}
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			try {
				step(line);
				// Idling after each step lets posted UI work finish before the next step.
				idle();
			} catch (Throwable e) {
				if (!report(e)) {
					break;
				}
			}
		}
		// The final pause drives the activity to onPause before start copies the files back; it is
		// skipped once the app has exited.
		if (!exited && activity != null) {
			try {
				controller.pause();
				idle();
			} catch (Throwable e) {
				report(e);
			}
		}
	}

	/** Prints e unless it is the refused System.exit; returns false when the run should end. */
	private boolean report(Throwable e) {
		if (exited || isExit(e)) {
			exited = true;
			return false;
		}
		System.out.println("exception:");
		e.printStackTrace(System.out);
		// A crash before the activity exists ends the run; later crashes are printed and the
		// script goes on.
		return activity != null;
	}

	private static boolean isExit(Throwable e) {
		for (Throwable t = e; t != null; t = t.getCause()) {
			// The cause chain is walked because the app may wrap the exception; String.valueOf
			// covers a null message.
			if (t instanceof SecurityException && String.valueOf(t.getMessage()).startsWith("System.exit")) {
				return true;
			}
		}
		return false;
	}

	private void step(String line) throws Exception {
		// w holds the words, and arg is the rest of the line after the command word with its inner
		// spacing kept, so shot paths and typed text may contain spaces.
		String[] w = line.split("\\s+");
		String arg = line.substring(w[0].length()).trim();
		switch (w[0]) {
			case "tap":
				touch(MotionEvent.ACTION_DOWN, num(w[1]), num(w[2]));
				// Waiting for a frame between down and up means at least one frame is painted
				// while the pointer is down. The 500 ms limit keeps a stopped game from hanging
				// the step.
				waitFrames(1, 500);
				touch(MotionEvent.ACTION_UP, num(w[1]), num(w[2]));
				break;
			case "drag": {
				float x1 = num(w[1]), y1 = num(w[2]), x2 = num(w[3]), y2 = num(w[4]);
				touch(MotionEvent.ACTION_DOWN, x1, y1);
				waitFrames(1, 500);
				for (int i = 1; i <= 8; i++) {
					// Eight equal moves from start to end: drag 0 0 80 0 sends x = 10, 20, and so
					// on up to 80, each followed by a frame.
					touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
					waitFrames(1, 500);
				}
				touch(MotionEvent.ACTION_UP, x2, y2);
				break;
			}
			case "key": {
				// NAME is looked up by reflection, so key back resolves to KEYCODE_BACK; an
				// unknown name throws NoSuchFieldException, which report prints.
				int code = KeyEvent.class.getField("KEYCODE_" + arg.toUpperCase()).getInt(null);
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
				idle();
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
				break;
			}
			case "wait":
				if (!waitFrames(Integer.parseInt(w[1]), WAIT_TIMEOUT_MS)) {
					// A wait that times out is only logged, and the script carries on.
					System.out.println("wait: timed out at frame " + DeviceManager.device.getFrameCount());
				}
				break;
			case "shot": {
				File f = new File(arg);
				// For a bare file name the absolute path still has the working directory as its
				// parent.
				if (f.getAbsoluteFile().getParentFile() != null) {
					f.getAbsoluteFile().getParentFile().mkdirs();
				}
				DeviceManager.device.saveFrame(f);
				break;
			}
			case "option": {
				// A fresh RoboMenu is filled by onPrepareOptionsMenu each time, so the ids offered
				// are the ones the activity builds for its current state.
				Menu menu = new RoboMenu(activity);
				activity.onPrepareOptionsMenu(menu);
				MenuItem item = menu.findItem(Integer.parseInt(w[1]));
				if (item == null) {
					System.out.println("option: no item " + w[1]);
				} else {
					activity.onOptionsItemSelected(item);
				}
				break;
			}
			case "dialog":
				pressDialogButton(arg);
				break;
			case "type":
				type(arg);
				break;
			case "background":
				// background and foreground walk the activity through pause and stop, then restart
				// and resume.
				controller.pause().stop();
				break;
			case "foreground":
				controller.restart().resume();
				break;
			default:
				System.out.println("unknown step: " + line);
		}
	}

	private static float num(String s) {
		return Float.parseFloat(s);
	}

	private View screen() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return content.getChildAt(0);
	}

	/** A touch at game coordinates (x, y), scaled to the screen view. */
	private void touch(int action, float x, float y) {
		View v = screen();
		// Coordinates are scaled from the game screen to the view, aiming at the pixel centre: in
		// a view twice Host.WIDTH wide, x = 10 becomes 10.5 * 2 = 21. Before layout, when the
		// width is 0, the value passes through unscaled.
		float vx = v.getWidth() > 0 ? (x + 0.5f) * v.getWidth() / Host.WIDTH : x;
		float vy = v.getHeight() > 0 ? (y + 0.5f) * v.getHeight() / Host.HEIGHT : y;
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, vx, vy, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	private void pressDialogButton(String which) {
		AlertDialog d = null;
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Scans from the newest shown dialog back and takes the first AlertDialog that is still
		// showing.
		for (int i = shown.size() - 1; i >= 0 && d == null; i--) {
			if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
				d = (AlertDialog) shown.get(i);
			}
		}
		if (d == null) {
			System.out.println("dialog: no dialog shown");
			return;
		}
		int[] ids = { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL };
		String[] names = { "POSITIVE", "NEGATIVE", "NEUTRAL" };
		for (int i = 0; i < ids.length; i++) {
			Button b = d.getButton(ids[i]);
			// A button matches by its role name in any case, or by its exact label; absent and
			// invisible buttons are skipped.
			if (b != null && b.getVisibility() == View.VISIBLE
					&& (names[i].equalsIgnoreCase(which) || b.getText().toString().equals(which))) {
				b.performClick();
				return;
			}
		}
		System.out.println("dialog: no button " + which);
	}

	private void type(String text) {
		// The activity's own views are searched first; the latest dialog is searched only if they
		// hold no EditText.
		EditText e = findEditText(activity.getWindow().getDecorView());
		Dialog d = ShadowDialog.getLatestDialog();
		if (e == null && d != null && d.isShowing()) {
			e = findEditText(d.getWindow().getDecorView());
		}
		if (e == null) {
			System.out.println("type: no EditText");
			return;
		}
		e.setText(text);
		// Sending IME_ACTION_DONE acts like the keyboard's done key, so editor-action listeners
		// receive the text.
		e.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	private static EditText findEditText(View v) {
		// Depth-first search that returns the first EditText in child order.
		if (v instanceof EditText) {
			return (EditText) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				EditText e = findEditText(g.getChildAt(i));
				if (e != null) {
					return e;
				}
			}
		}
		return null;
	}

	/** Idles the main looper until n more frames are painted; false on time-out. */
	private boolean waitFrames(int n, long timeoutMs) throws InterruptedException {
		// The target counts from the current frame, so wait N means N more frames, and wait 0
		// returns at once.
		int target = DeviceManager.device.getFrameCount() + n;
		long end = System.currentTimeMillis() + timeoutMs;
		while (DeviceManager.device.getFrameCount() < target) {
			if (System.currentTimeMillis() > end || exited) {
				return false;
			}
			idle();
			// The short sleep between idles gives other threads time to advance the frame count.
			Thread.sleep(5);
		}
		return true;
	}

	/** Runs the main looper's due tasks, then prints dialogs and toasts that appeared. */
	private void idle() {
		try {
			// printNew runs in finally, so dialogs shown just before a task throws are still
			// printed.
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			printNew();
		}
	}

	private void printNew() {
		List<Dialog> dialogs;
		List<Toast> toasts;
		try {
			dialogs = new ArrayList<Dialog>(ShadowDialog.getShownDialogs());
			// Both lists are copied first, so the loops below iterate over snapshots rather than
			// the live lists.
			toasts = new ArrayList<Toast>(shadowOf(RuntimeEnvironment.getApplication()).getShownToasts());
		} catch (RuntimeException e) {
			return; // another thread added one meanwhile: print it next time
		}
		for (Dialog d : dialogs) {
			if (seenDialogs.put(d, Boolean.TRUE) == null) {
				if (d instanceof AlertDialog) {
					System.out.println("dialog: " + shadowOf((AlertDialog) d).getTitle() + " | "
							+ shadowOf((AlertDialog) d).getMessage());
				} else {
					System.out.println("dialog: " + shadowOf(d).getTitle());
				}
			}
		}
		for (Toast t : toasts) {
			if (seenToasts.put(t, Boolean.TRUE) == null) {
				// The toast text is read from the shadow's text field by reflection.
				System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(t), "text"));
			}
		}
	}

	/** Makes to hold exactly what from holds (a deleted record store stays deleted). */
	private static void mirrorTree(File from, File to) throws IOException {
		File[] old = to.listFiles();
		if (old != null) {
			for (File f : old) {
				// An entry is deleted when from lacks it or holds it as the other kind, file or
				// folder, so a file is never copied onto a folder.
				if (!new File(from, f.getName()).exists() || f.isDirectory() != new File(from, f.getName()).isDirectory()) {
					delete(f);
				}
			}
		}
		File[] list = from.listFiles();
		// A missing from leaves to emptied of its old entries and, if to did not exist, does not
		// create it.
		if (list == null) {
			return;
		}
		to.mkdirs();
		for (File f : list) {
			File t = new File(to, f.getName());
			if (f.isDirectory()) {
				mirrorTree(f, t);
			} else {
				// Every file is recopied, replacing the existing one.
				Files.copy(f.toPath(), t.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	private static void delete(File f) {
		// Children are deleted first because File.delete removes only empty folders.
		File[] list = f.listFiles();
		if (list != null) {
			for (File c : list) {
				delete(c);
			}
		}
		f.delete();
	}
}
