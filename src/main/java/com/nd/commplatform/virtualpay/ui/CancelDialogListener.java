/*
 * Handles the Cancel button of the validation dialog that PayButtonListener shows, by cancelling
 * the dialog and doing nothing else.
 */
package com.nd.commplatform.virtualpay.ui;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

	final VirtualPayFrame frame;

	CancelDialogListener(VirtualPayFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
