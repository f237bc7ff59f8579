/*
 * Empty-list placeholder around a single text view: setState puts the loading string back and can
 * recolour it, and setMessage replaces the text with a screen's own string resource. Every other
 * setter forwards to one of these two, so their names say nothing beyond which of the two is
 * called.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;

/**
 * The view a list shows while it has no rows: "loading" until the first page is in (state 0),
 * then the screen's "nothing here" message. Screens call the two setters under several names.
 */
public class NdListBlankView extends LinearLayout {

	public NdListBlankView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private TextView textView() {
		// Looked up on every call rather than cached, so the setters work whenever the view has
		// been inflated with that child.
		return (TextView) findViewById(ViewIds.nd3EmptyListviewTxt);
	}

	/**
	 * Back to the loading state; a non-zero colour resource becomes the text colour.
	 */
	public final void setState(int colorRes) {
		TextView text = textView();
		text.setText(StringIds.nd3ListItemLoading);
		// Zero keeps the current colour. Any other value is resolved as a colour resource id, so
		// it must be a resource id, not an ARGB colour value.
		if (colorRes != 0) {
			text.setTextColor(getResources().getColor(colorRes));
		}
	}

	public final void setMessage(int stringRes) {
		textView().setText(stringRes);
	}

	public final void setMode(int colorRes) {
		setState(colorRes);
	}

	public final void setIcon(int colorRes) {
		setState(colorRes);
	}

	public final void setImage(int colorRes) {
		setState(colorRes);
	}

	public final void setBlankImage(int colorRes) {
		setState(colorRes);
	}

	public final void setBlankColor(int colorRes) {
		setState(colorRes);
	}

	public final void setMessageColor(int colorRes) {
		setState(colorRes);
	}

	public final void setTextColorRes(int colorRes) {
		setState(colorRes);
	}

	public final void setColor(int colorRes) {
		setState(colorRes);
	}

	public final void setBlankText(int stringRes) {
		setMessage(stringRes);
	}

	public final void setEmptyMessage(int stringRes) {
		setMessage(stringRes);
	}
}
