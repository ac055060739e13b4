// Stand-in for the Meteoroid J2ME runtime's org.meteoroid.plugin.device.MIDPDevice: a plain replacement, not an emulator.
// A 480x320 screen: game files come from the APK assets, each canvas is shown by a plain Android View that
// draws the latest frame scaled and passes touches and keys to the canvas.
package org.meteoroid.plugin.device;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Host;

import org.meteoroid.core.JavaApplicationManager;

public class MIDPDevice {

	public static boolean is_pb;

	private final Activity activity;
	private final Map<Displayable, ScreenView> views = new HashMap<Displayable, ScreenView>();

	public MIDPDevice(Activity activity) {
		this.activity = activity;
		Host.resources = path -> getResourceAsStream(path);
		Host.attach = d -> show(d);
		Host.framePainted = d -> {
			ScreenView v = viewOf(d);
			if (v != null) {
				v.postInvalidate();
			}
		};
	}

	/** A game file by its absolute path (from the APK assets), or null when it is missing. */
	public InputStream getResourceAsStream(String absPath) {
		try {
			return activity.getAssets().open(absPath.startsWith("/") ? absPath.substring(1) : absPath);
		} catch (IOException e) {
			return null;
		}
	}

	public void onDestroy() {
	}

	/** Number of frames painted so far. */
	public int getFrameCount() {
		return Host.getFrameCount();
	}

	/** A copy of the 480x320 frame. */
	public BufferedImage getFrame() {
		return Host.copyFrame();
	}

	public void saveFrame(File png) throws IOException {
		ImageIO.write(getFrame(), "png", png);
	}

	private synchronized ScreenView viewOf(Displayable d) {
		return views.get(d);
	}

	private void show(Displayable d) {
		if (!(d instanceof Canvas)) {
			return;
		}
		ScreenView v;
		synchronized (this) {
			v = views.get(d);
			if (v == null) {
				v = new ScreenView(activity, (Canvas) d);
				views.put(d, v);
			}
		}
		JavaApplicationManager.getInstance().getMeteoroidActivity().changeContentView(v);
	}

	/**
	 * Android key code to MIDP key code: arrows -1..-4, select -5, left soft key (and MENU) -6,
	 * right soft key -7, digits '0'..'9', '*' and '#'; 0 for keys the canvas does not get (BACK too).
	 */
	private static int toMidpKey(int keyCode) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				return -1;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				return -2;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				return -3;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				return -4;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				return -5;
			case KeyEvent.KEYCODE_SOFT_LEFT:
			case KeyEvent.KEYCODE_MENU:
				return -6;
			case KeyEvent.KEYCODE_SOFT_RIGHT:
				return -7;
			case KeyEvent.KEYCODE_STAR:
				return Canvas.KEY_STAR;
			case KeyEvent.KEYCODE_POUND:
				return Canvas.KEY_POUND;
			default:
				if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
					return Canvas.KEY_NUM0 + keyCode - KeyEvent.KEYCODE_0;
				}
				return 0;
		}
	}

	private static final class ScreenView extends View {

		private final Canvas canvas;
		private final int[] pixels = new int[Host.WIDTH * Host.HEIGHT];
		private final Bitmap bitmap = Bitmap.createBitmap(Host.WIDTH, Host.HEIGHT, Bitmap.Config.ARGB_8888);
		private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

		ScreenView(Context context, Canvas canvas) {
			super(context);
			this.canvas = canvas;
			setFocusable(true);
			setFocusableInTouchMode(true);
		}

		@Override
		protected void onDraw(android.graphics.Canvas c) {
			Host.copyFramePixels(pixels);
			bitmap.setPixels(pixels, 0, Host.WIDTH, 0, 0, Host.WIDTH, Host.HEIGHT);
			c.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			int x = getWidth() > 0 ? (int) (e.getX() * Host.WIDTH / getWidth()) : (int) e.getX();
			int y = getHeight() > 0 ? (int) (e.getY() * Host.HEIGHT / getHeight()) : (int) e.getY();
			switch (e.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					Host.pointerPressed(canvas, x, y);
					break;
				case MotionEvent.ACTION_MOVE:
					Host.pointerDragged(canvas, x, y);
					break;
				case MotionEvent.ACTION_UP:
					Host.pointerReleased(canvas, x, y);
					break;
				default:
					break;
			}
			return true;
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			int k = toMidpKey(keyCode);
			if (k == 0) {
				return false;
			}
			if (event.getRepeatCount() == 0) {
				Host.keyPressed(canvas, k);
			}
			return true;
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			int k = toMidpKey(keyCode);
			if (k == 0) {
				return false;
			}
			Host.keyReleased(canvas, k);
			return true;
		}
	}
}
