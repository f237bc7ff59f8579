/*
 * Dialog button handler that only cancels its dialog. The owning content is stored but never read.
 */
package com.nd.commplatform.accountui;

import android.content.DialogInterface;

final class CancelAccountDialogListener implements DialogInterface.OnClickListener {
	final PlatformAccountContent owner;

	CancelAccountDialogListener(PlatformAccountContent innercontent) {
		super();
		owner = innercontent;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
	}
}
