/*
 * Dialog button handler that cancels the dialog and then finishes the DianJinActivity it was built
 * with.
 */
package com.zy.ophonePack;

import android.content.DialogInterface;

final class ExitDialogListener implements
		DialogInterface.OnClickListener {
	final DianJinActivity activity;

	ExitDialogListener(DianJinActivity dianJinActivity) {
		activity = dianJinActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.finish();
	}
}
