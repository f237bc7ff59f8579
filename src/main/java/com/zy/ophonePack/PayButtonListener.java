/*
 * Button click handler that reads the activity's needMB at click time and passes it to
 * DianJinActivity.consume.
 */
package com.zy.ophonePack;

import android.view.View;

final class PayButtonListener implements
		View.OnClickListener {
	final DianJinActivity activity;

	PayButtonListener(DianJinActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		float payMB = activity.needMB;
		DianJinActivity.consume(activity, payMB);
	}
}
