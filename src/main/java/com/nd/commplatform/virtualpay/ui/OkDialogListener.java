/*
 * Dismisses PayCallback's payment-failure alert by cancelling it; confirming the alert starts
 * nothing else.
 */
package com.nd.commplatform.virtualpay.ui;

import android.content.DialogInterface;

final class OkDialogListener implements DialogInterface.OnClickListener {

	final PayCallback callback;

	OkDialogListener(PayCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
