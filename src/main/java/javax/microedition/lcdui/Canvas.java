/*
 * Game code paints into a fixed-size off-screen bitmap through repaint, and the Android view draws
 * that bitmap letterboxed on the UI thread. Both sides lock the bitmap, so a frame is never shown
 * half-painted. The key and visibility hooks are empty for subclasses to override, and keyName
 * maps Android key codes to names.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;

import com.midp.core.Platform;

/**
 * A J2ME canvas: paint draws into a gameWidth x gameHeight bitmap, which the canvas's view shows
 * scaled to fit.
 */
public abstract class Canvas {
	/**
	 * Sized once, when the canvas is built, from Platform.gameWidth and gameHeight, so both must
	 * be set before any Canvas is created.
	 */
	private final Bitmap bitmap = Bitmap.createBitmap(Platform.gameWidth, Platform.gameHeight, Bitmap.Config.ARGB_8888);
	private final Graphics graphics = new Graphics(bitmap);

	final View view = new View(CwaActivity.getAppContext()) {
		private final Rect frame = new Rect();

		@Override
		protected void onDraw(android.graphics.Canvas canvas) {
			// A uniform scale keeps the aspect ratio. For example, a 240x320 bitmap in a 480x480
			// view scales by min(2, 1.5) = 1.5, giving a 360x480 frame centred between 60 px bars
			// on the left and right.
			float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
			int w = (int) (bitmap.getWidth() * scale);
			int h = (int) (bitmap.getHeight() * scale);
			frame.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
			synchronized (bitmap) {
				canvas.drawBitmap(bitmap, null, frame, null);
			}
		}
	};

	protected Canvas() {
		view.setBackgroundColor(Color.BLACK);
	}

	protected abstract void paint(Graphics g);

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void showNotify() {
	}

	protected void hideNotify() {
	}

	/** Paints into the bitmap now and has the view show it. */
	public final void repaint() {
		synchronized (bitmap) {
			graphics.reset();
			paint(graphics);
		}
		// postInvalidate is used because repaint may run off the UI thread.
		view.postInvalidate();
	}

	/** The keyCodeMap name of an Android key, or null for keys the J2ME layer has none for. */
	static String keyName(int androidKeyCode) {
		if (androidKeyCode >= KeyEvent.KEYCODE_0 && androidKeyCode <= KeyEvent.KEYCODE_9) {
			// Digit key codes are contiguous, so KEYCODE_5 gives NUM_5.
			return "NUM_" + (androidKeyCode - KeyEvent.KEYCODE_0);
		}
		switch (androidKeyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			return "UP";
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return "DOWN";
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return "LEFT";
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return "RIGHT";
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			return "FIRE";
		case KeyEvent.KEYCODE_SOFT_LEFT:
		case KeyEvent.KEYCODE_MENU:
			return "SOFT1";
		case KeyEvent.KEYCODE_SOFT_RIGHT:
			return "SOFT2";
		case KeyEvent.KEYCODE_STAR:
			return "STAR";
		case KeyEvent.KEYCODE_POUND:
			return "POUND";
		default:
			return null;
		}
	}
}
