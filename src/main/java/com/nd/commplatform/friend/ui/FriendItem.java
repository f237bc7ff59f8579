package com.nd.commplatform.friend.ui;

import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.friend2.ItemSource;
import com.nd.commplatform.entry.NdFriendUserInfo;

/**
 * A friend-list row backed by an NdFriendUserInfo.
 */
final class FriendItem extends ItemSource {
	final FriendListPage owner;

	FriendItem(FriendListPage owner) {
		this.owner = owner;
	}

	@Override
	public String getExtra() {
		// The extra is the user info's portrait checksum, shared with setExtra.
		return ((NdFriendUserInfo) data).getUserInfo().getCheckSum();
	}

	@Override
	public void setExtra(String extra) {
		((NdFriendUserInfo) data).getUserInfo().setCheckSum(extra);
	}

	@Override
	public CharSequence getSubtitle() {
		return ((NdFriendUserInfo) data).getSignature();
	}

	@Override
	public String getTitle() {
		// The return value is unused; the title comes only from the data.
		owner.getContext();
		return CommonUtils.getFriendNickname((NdFriendUserInfo) data);
	}

	@Override
	public String getImageUrl() {
		// The image key is the user's uin.
		return ((NdFriendUserInfo) data).getUserInfo().getUin();
	}
}
