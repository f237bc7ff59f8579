/*
 * Makes grey copies of bitmaps and drawables by drawing or filtering them through a colour matrix
 * whose saturation is zero.
 */
package com.nd.commplatform.support;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * Grey copies of icons, for locked achievements and disabled entries.
 */
public final class GrayscaleUtil {

	private static ColorMatrixColorFilter grayFilter() {
		ColorMatrix matrix = new ColorMatrix();
		// Saturation 0 turns each colour into its luminance and leaves alpha alone, so transparent
		// parts stay transparent.
		matrix.setSaturation(0);
		return new ColorMatrixColorFilter(matrix);
	}

	/**
	 * A new bitmap of the same size; the source is left as it is.
	 */
	public static Bitmap toGrayscale(Bitmap source) {
		Bitmap gray = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
				Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(grayFilter());
		new Canvas(gray).drawBitmap(source, 0, 0, paint);
		return gray;
	}

	/**
	 * A grey copy of the drawable; other users of the same resource keep their colours.
	 */
	public static Drawable toGrayscale(Drawable source) {
		Drawable.ConstantState state = source.getConstantState();
		// newDrawable gives a separate instance and mutate stops it sharing state, so the filter
		// does not reach other drawables from the same resource; without a constant state the
		// source itself is mutated and filtered.
		Drawable gray = (state != null ? state.newDrawable() : source).mutate();
		gray.setColorFilter(grayFilter());
		return gray;
	}
}
