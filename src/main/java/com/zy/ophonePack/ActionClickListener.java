/*
 * Button click handler that opens the offer wall through the DianJinActivity it was built with.
 */
package com.zy.ophonePack;

import android.view.View;

final class ActionClickListener implements
		View.OnClickListener {
	final DianJinActivity activity;

	ActionClickListener(DianJinActivity dianJinActivity) {
		activity = dianJinActivity;
	}

	public final void onClick(View v) {
		activity.showOfferWall();
	}

}
