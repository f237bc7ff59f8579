package com.nd.commplatform.friend.ui;

import com.nd.commplatform.friend3.FriendObserver;
import com.nd.commplatform.friend3.FriendUserInfo;

import java.util.List;

/**
 * When the observed friends change, copies the list into a FriendUserInfo array of the same size
 * and hands it, with the search page, to FriendSearchPage.showFriends.
 */
final class FriendTreeCallback extends FriendObserver {
	final FriendSearchPage owner;

	FriendTreeCallback(FriendSearchPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onFriendsChanged(List friendList) {
		FriendUserInfo[] friends = new FriendUserInfo[friendList.size()];
		friendList.toArray(friends);
		FriendSearchPage.showFriends(owner, friends);
	}
}
