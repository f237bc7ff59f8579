/*
 * Handles the Cancel button of the input dialog shown when pay is enabled, by cancelling the
 * dialog and doing nothing else.
 */
package com.nd.commplatform.virtualpay.ui;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	final VirtualPayFrame frame;

	DismissDialogListener(VirtualPayFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
