package com.nd.commplatform.friend.ui;

import android.content.DialogInterface;

import com.nd.commplatform.CommPlatformFacade;

/**
 * When Yes is chosen in the confirmation dialog, calls fetchByIdString with the profile page's uin
 * and context, and the page's infoCallback receives the reply.
 */
final class ConfirmPositiveListener implements DialogInterface.OnClickListener {
	final ConfirmDialogClickListener owner;

	ConfirmPositiveListener(ConfirmDialogClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		CommPlatformFacade.getInstance().fetchByIdString(
				owner.owner.uin, owner.owner.getContext(), owner.owner.infoCallback);
	}
}
