/*
 * Dialog button handler that only cancels its dialog. The owner reference is kept but never used
 * here.
 */
package com.nd.commplatform.accountui;

import android.content.DialogInterface;

final class CancelHistoryDialogListener implements DialogInterface.OnClickListener {
	final PlatformAccountContent owner;

	CancelHistoryDialogListener(PlatformAccountContent innercontent) {
		super();
		owner = innercontent;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
	}
}
