/*
 * Cancel button of the call confirmation dialog; pressing it closes the dialog without placing the
 * call.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;

final class PhoneCallCancelListener implements DialogInterface.OnClickListener {

	final PhoneCallClickListener owner;
	
	PhoneCallCancelListener(PhoneCallClickListener clickListener) {
		owner = clickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
