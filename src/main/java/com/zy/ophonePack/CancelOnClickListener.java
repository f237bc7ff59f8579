/*
 * Dialog button handler that cancels its own dialog when the button is clicked.
 */
package com.zy.ophonePack;

import android.content.DialogInterface;

final class CancelOnClickListener implements DialogInterface.OnClickListener {
	final DianJinActivity activity;

	CancelOnClickListener(DianJinActivity activity2) {
		this.activity = activity2; 
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
