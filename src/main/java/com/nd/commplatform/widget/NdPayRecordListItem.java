/*
 * Record row assembled in code with no layout: label over amount as a vertical pair on the left,
 * the title stretched across the middle and detail at the right, all exposed as public text views
 * for the adapter.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A record row built in code: the kind of record over its amount, the record's title, and its
 * date on the right.
 */
public class NdPayRecordListItem extends LinearLayout {

	public TextView label;
	public TextView amount;
	public TextView title;
	public TextView detail;

	public NdPayRecordListItem(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// These padding values are raw pixels, not dp, so the spacing looks smaller on denser
		// screens.
		setPadding(8, 8, 8, 8);
		LinearLayout left = new LinearLayout(context);
		left.setOrientation(VERTICAL);
		label = new TextView(context);
		amount = new TextView(context);
		left.addView(label);
		left.addView(amount);
		addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		title = new TextView(context);
		title.setPadding(8, 0, 8, 0);
		// Zero width with weight 1 gives the title all the space the two wrap-content columns
		// leave, which pushes detail to the far edge.
		addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		detail = new TextView(context);
		detail.setGravity(Gravity.RIGHT);
		addView(detail, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
}
