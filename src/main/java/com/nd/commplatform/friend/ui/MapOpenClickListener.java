package com.nd.commplatform.friend.ui;

import android.view.View;

/**
 * On click, sends an app query using the loaded user's id and nickname; before the user info
 * arrives, the click does nothing.
 */
final class MapOpenClickListener implements View.OnClickListener {
	final UserInfoPage owner;

	MapOpenClickListener(UserInfoPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.userInfo != null) {
			FriendAppListPage.sendAppQuery(owner.userInfo.getUserId(),
					owner.userInfo.getNickName());
		}
	}
}
