/*
 * Wraps an Android canvas over a bitmap and keeps a save count so that setClip can discard earlier
 * clips, while clipRect only narrows the current one. Colours are RGB with full alpha forced, and
 * drawString turns J2ME anchor bits into a left x and a baseline y.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * J2ME drawing onto a Canvas's bitmap through android.graphics.
 */
public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	private final android.graphics.Canvas canvas;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int width;
	private final int height;
	private int saveCount;
	private int color;

	Graphics(Bitmap bitmap) {
		canvas = new android.graphics.Canvas(bitmap);
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		// The base save point that setClip restores to every time.
		saveCount = canvas.save();
		paint.setTextSize(Font.getDefaultFont().paint.getTextSize());
	}

	/** The state a paint call starts from: full clip, black. */
	void reset() {
		setClip(0, 0, width, height);
		setColor(0);
	}

	public void setColor(int rgb) {
		// The caller's alpha bits are dropped: setColor(0x80FF0000) stores 0xFF0000 and paints
		// opaque.
		color = rgb & 0xFFFFFF;
		paint.setColor(0xFF000000 | color);
	}

	public int getColor() {
		return color;
	}

	public void fillRect(int x, int y, int width, int height) {
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		Path path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		path.close();
		canvas.drawPath(path, paint);
	}

	public void setClip(int x, int y, int width, int height) {
		// Restoring first undoes every clip set since the last save, then a new save marks the
		// clean state; without this, clips could only shrink.
		canvas.restoreToCount(saveCount);
		saveCount = canvas.save();
		canvas.clipRect(x, y, x + width, y + height);
	}

	public void clipRect(int x, int y, int width, int height) {
		canvas.clipRect(x, y, x + width, y + height);
	}

	public void drawString(String str, int x, int y, int anchor) {
		float left = x;
		if ((anchor & HCENTER) != 0) {
			left -= paint.measureText(str) / 2;
		} else if ((anchor & RIGHT) != 0) {
			left -= paint.measureText(str);
		}
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// TOP is the default. Ascent is negative, so y minus ascent moves the baseline down by the
		// text's height above it.
		float baseline = y - metrics.ascent;
		if ((anchor & BOTTOM) != 0) {
			baseline = y - metrics.descent;
		} else if ((anchor & BASELINE) != 0) {
			baseline = y;
		} else if ((anchor & VCENTER) != 0) {
			// For example, with ascent -12 and descent 4, y = 100 gives a baseline of 104.
			baseline = y - (metrics.ascent + metrics.descent) / 2;
		}
		canvas.drawText(str, left, baseline, paint);
	}
}
