package com.nd.commplatform.friend.ui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;

/**
 * On click, opens panel 3001 through PanelManager.pushPanel, passing no parameters.
 */
final class InviteClickListener implements View.OnClickListener {
	final FriendSearchPage owner;

	InviteClickListener(FriendSearchPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		PanelManager.pushPanel(3001, null);
	}
}
