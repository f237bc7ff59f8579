package com.nd.commplatform.friend.ui;

import com.nd.commplatform.friend.NdFriendSectionPanel;
import com.nd.commplatform.friend3.FriendUserInfo;

/**
 * When a friend is picked from the search page's section list, passes that friend's user id to
 * UserProfilePage.requestFriendAdd.
 */
final class ChoiceItemListener implements NdFriendSectionPanel.OnChoiceListItem {
	final FriendSearchPage owner;

	ChoiceItemListener(FriendSearchPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemChosen(FriendUserInfo friendInfo) {
		UserProfilePage.requestFriendAdd(friendInfo.getUserId());
	}
}
