/*
 * Click handler that sends an invite using the description and app id held by its InviteContent.
 */
package com.nd.commplatform.community.ui;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	final InviteContent holder;

	ConfirmClickListener(final InviteContent inviteContent) {
		holder = inviteContent;
	}

	@Override
	public final void onClick(View v) {
		InviteFriendContent
				.sendInvite(holder.inviteDesc, holder.appId);
	}
}
