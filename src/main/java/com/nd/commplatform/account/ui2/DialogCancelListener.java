/*
 * Negative-button handler for the set-password dialog, which only cancels the dialog.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	final PermissionSettingsPage owner;
	
	DialogCancelListener(PermissionSettingsPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The switch keeps the state the click handler left it in.
		dialog.cancel();
	}
}
