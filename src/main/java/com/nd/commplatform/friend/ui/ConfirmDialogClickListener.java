package com.nd.commplatform.friend.ui;

import android.app.AlertDialog;
import android.view.View;

import com.nd.commplatform.res.StringIds;

/**
 * On click, asks for confirmation with a delete-friend dialog built on the profile page's context.
 * Yes hands off to ConfirmPositiveListener and Cancel to DialogCancelListener, and each keeps this
 * listener as owner so it can reach the page.
 */
final class ConfirmDialogClickListener implements View.OnClickListener {
	final UserProfilePage owner;

	ConfirmDialogClickListener(UserProfilePage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View arg0) {
		AlertDialog.Builder ab = new AlertDialog.Builder(owner.getContext());
		ab.setTitle(StringIds.nd3DeleteFriend);
		ab.setMessage(StringIds.nd3DeleteFriendTips);
		ab.setPositiveButton(owner.getContext().getText(StringIds.nd3Yes), 
				new ConfirmPositiveListener(this));
		ab.setNegativeButton(owner.getContext().getText(StringIds.nd3Cancel),
				new DialogCancelListener(this));
		ab.show();
	}
}
