package com.nd.commplatform.friend.ui;

import android.view.View;

/**
 * On click, sends an app query for the profile page's uin and default name, and does nothing until
 * that name has been set.
 */
final class MapClickListener implements View.OnClickListener {
	final UserProfilePage owner;

	MapClickListener(UserProfilePage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View arg0) {
		if (owner.defaultName != null) {
			FriendAppListPage.sendAppQuery(owner.uin, owner.defaultName);
		}
	}
}
