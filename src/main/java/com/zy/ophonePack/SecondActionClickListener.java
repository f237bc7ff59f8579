/*
 * Button click handler that asks the DianJinActivity it was built with to query the balance.
 */
package com.zy.ophonePack;

import android.view.View;

final class SecondActionClickListener implements
		View.OnClickListener {
	final DianJinActivity activity;

	SecondActionClickListener(DianJinActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.queryBalance();
	}
}
