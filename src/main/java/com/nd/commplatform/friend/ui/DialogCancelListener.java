package com.nd.commplatform.friend.ui;

import android.content.DialogInterface;

/**
 * Cancel handler for the delete-friend confirmation; it does nothing, so the tap only closes the
 * dialog, as AlertDialog buttons do by default.
 */
final class DialogCancelListener implements DialogInterface.OnClickListener {
	final ConfirmDialogClickListener owner;

	DialogCancelListener(ConfirmDialogClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
	}
}
