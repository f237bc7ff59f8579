/*
 * Only one font exists: a lazily built anti-aliased paint at Platform.fontSizes[1]. Graphics
 * copies its text size from it, and stringWidth measures with it.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;

import com.midp.core.Platform;

public final class Font {
	private static Font defaultFont;

	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Font(int size) {
		paint.setTextSize(size);
	}

	/** The medium size from Platform.fontSizes. */
	public static synchronized Font getDefaultFont() {
		if (defaultFont == null) {
			defaultFont = new Font(Platform.fontSizes[1]);
		}
		return defaultFont;
	}

	public int stringWidth(String str) {
		return (int) Math.ceil(paint.measureText(str));
	}
}
