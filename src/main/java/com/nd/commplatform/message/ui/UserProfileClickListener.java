package com.nd.commplatform.message.ui;

import android.view.View;

import com.nd.commplatform.friend.ui.ProfileNavigator;

/**
 * Opens the profile by uin, but only once user info has loaded.
 */
final class UserProfileClickListener implements
		android.view.View.OnClickListener {
	final ChatRecordView owner;

	UserProfileClickListener(ChatRecordView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View param) {
		if (owner.userInfo != null) {
			ProfileNavigator.openProfile(owner.userInfo.getUin());
		}
	}
}
