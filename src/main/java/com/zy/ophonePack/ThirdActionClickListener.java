/*
 * Button click handler that asks the DianJinActivity it was built with to show its exit dialog.
 */
package com.zy.ophonePack;

import android.view.View;

	final class ThirdActionClickListener implements
			View.OnClickListener {
		final DianJinActivity activity;

		ThirdActionClickListener(DianJinActivity activity) {
			this.activity = activity;
		}

		public final void onClick(View v) {
			activity.showExitDialog();
		}
	}
