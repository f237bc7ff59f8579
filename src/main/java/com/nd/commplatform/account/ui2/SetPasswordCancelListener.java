/*
 * Handles a dialog button click by cancelling the dialog, whichever button was pressed.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;

final class SetPasswordCancelListener implements DialogInterface.OnClickListener {
	final PermissionSettingsPage owner;
	
	SetPasswordCancelListener(PermissionSettingsPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Unlike dismiss(), cancel() also triggers any cancel listener set on the dialog.
		dialog.cancel();
	}
}
