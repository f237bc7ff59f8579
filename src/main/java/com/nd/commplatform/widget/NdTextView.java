/*
 * Draws plain text in lines that the view wraps itself. setText turns line breaks into other
 * characters, clears the cached lines and requests layout. onMeasure splits the text into lines
 * that fit the width it is given and takes its height from the number of lines. onDraw then paints
 * those cached lines one line height apart, so what is drawn reflects the last measure pass, not
 * setText alone.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

public class NdTextView extends View {
	
	static {
		// measures once when the class is loaded; the result is discarded
		Paint staticPaint = new Paint();
		staticPaint.setAntiAlias(true);
		staticPaint.measureText("H");
	}
	
	private static char[] lineBreaks = {
								'\n',
								'\r'
	};
	private static char[] spaceChars = {
								' ',	// \u0020
								'\uFEFF'	// zero space
	};
	
	private Paint paint;
	/**
	 * Lines filled by onMeasure and read by onDraw. The list is raw and holds String elements.
	 */
	private ArrayList lines = new ArrayList<>();
	private String text;
	
	
	
	public NdTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	
	public NdTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}
	
	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		setTextSizeSp(16);
		paint.setColor(0xFF515151);
	}
	
	/**
	 * Paint.ascent is negative, so subtracting it adds the height above the baseline. The descent
	 * and 2 px are added, and the sum is rounded up; for example, ascent -15.2 and descent 4.1
	 * give 22.
	 */
	private int measureLineHeight() {
		return (int)Math.ceil(-paint.ascent() + paint.descent() + 2f);
	}
	
	public final void setBlackText() {
		paint.setColor(0xFF000000);
		invalidate();
	}
	
	public final void setTextSizeSp(int sp) {
		Context context = getContext();
		Resources resources;
		if (context == null) {
			resources = Resources.getSystem();
		} else {
			resources = context.getResources();
		}
		final float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.getDisplayMetrics());
		paint.setTextSize(size);
		requestLayout();
		invalidate();
	}
	
	/**
	 * The text is stored without line breaks, so new lines appear only where onMeasure wraps it.
	 */
	public final void setText(CharSequence text) {
		this.text = text.toString();
		this.text = this.text.replace(lineBreaks[0], spaceChars[0]);
		this.text = this.text.replace(lineBreaks[1], spaceChars[1]);
		lines.clear();
		requestLayout();
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until a width has been measured. The first baseline is one line height
		// down, and drawing stops once the next baseline would pass the measured height plus one
		// line.
		if (getMeasuredWidth() > 0) {
			int lineCount = lines.size();
			int lineHeight = measureLineHeight();
			int bottomBound = getMeasuredHeight() + lineHeight;
			for (int y = lineHeight, i = 0; i < lineCount; i++) {
				canvas.drawText((String)lines.get(i), getPaddingLeft(), y, paint);
				y += lineHeight;
				if (y > bottomBound) {
					break;
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		int size = MeasureSpec.getSize(widthMeasureSpec);
		int width = 0;
		lines.clear();
		// With AT_MOST or EXACTLY the whole offered width is used. With UNSPECIFIED the width is
		// the full text's measured width, so the text fits on one line.
		if (MeasureSpec.AT_MOST == mode || MeasureSpec.EXACTLY == mode) {
			width = size;
		} else {	// MeasureSpec.UNSPECIFIED == mode
			lines.add(this.text);
			width = (int)Math.ceil(paint.measureText(this.text));
		}
		
		int height = 0;
		if (width > 0) {
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
			
			final int ADJUST = 2;
			final int availableWidth = width - (getPaddingLeft() + getPaddingRight() + ADJUST);
			
			final int lineHeight = measureLineHeight();
			
			lines.clear();
			final int textLength = this.text.length();
			int start, pos = start = 0;
			int lineWidth = 0;
			
			// Each step guesses how many characters fit in the space left by dividing it by the
			// width of "MM", and takes at least one. For example, 100 px left with "MM" at 20 px
			// gives a 5-character chunk. The chunk's real width is then added to lineWidth.
			final float mmWidth = paint.measureText("MM");
			while (pos < textLength) {
				int charCount = (int)((availableWidth - lineWidth) / mmWidth);
				charCount = charCount > 0 ? charCount : 1;
				int end = pos + charCount;
				if (end > textLength) {
					end = textLength;
				}
				lineWidth += (int)Math.ceil(paint.measureText(this.text, pos, end));
				// The pos > start check accepts the first chunk of a line even when it overflows,
				// so the loop always advances. A line with one overwide chunk can be wider than
				// availableWidth.
				if (lineWidth > availableWidth && pos > start) {
					// the chunk does not fit: close the line and measure the chunk again on a new one
					lines.add(this.text.substring(start, pos));
					start = pos;
					lineWidth = 0;
				} else {
					pos = end;
				}
			}
			// Adds the unfinished last line. For empty text no line is added and the height is
			// only padding plus 4.
			if (lineWidth > 0) {
				lines.add(this.text.substring(start));
			}
			
			// For example, 3 lines of 22 px with no padding give 70. AT_MOST caps this at the
			// offered size and EXACTLY replaces it.
			height = lines.size() * lineHeight + getPaddingTop() + getPaddingBottom() + ADJUST * 2;
			if (MeasureSpec.AT_MOST == heightMode) {
				height = (height < heightSize) ? height : heightSize;
			} else if (MeasureSpec.EXACTLY == heightMode) {
				height = heightSize;
			}
			if (height <= 0) {
				Log.d("NdTextView", "Measure Height: 0 !!");
			}
		} else {
			Log.d("NdTextView", "Measure Width: 0 !!");
		}
		
		// 2 px are added on every path, so a zero width still yields a view 2 px tall.
		final int ADJUST = 2;
		height += ADJUST;
		setMeasuredDimension(width, height);
	}
	
}
