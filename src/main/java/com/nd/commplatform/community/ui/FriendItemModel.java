package com.nd.commplatform.community.ui;

import com.nd.commplatform.friend2.ToggleSource;

/**
 * Adapts a FriendUserHolder in item to the toggle list row; every method casts item, so it must
 * hold a FriendUserHolder.
 */
final class FriendItemModel extends
		ToggleSource {
	final InviteFriendContent content;

	FriendItemModel(final InviteFriendContent content) {
		this.content = content;
	}

	@Override
	public final String getName() {
		return ((FriendUserHolder) item).friendInfo.getUserInfo().getNickName();
	}

	@Override
	public final String getId() {
		return ((FriendUserHolder) item).friendInfo.getUserInfo().getUin();
	}

	@Override
	public final boolean isCheckable() {
		// Checkability reports the holder's checked flag.
		return ((FriendUserHolder) item).isChecked();
	}

	@Override
	public final boolean isSelectable() {
		// Friends already marked loaded, that is, already invited, cannot be selected again.
		return !((FriendUserHolder) item).isLoaded();
	}

	@Override
	public final void performAction() {
		((FriendUserHolder) item).checked = !((FriendUserHolder) item).checked;
	}

	@Override
	public final String getIconKey() {
		return ((FriendUserHolder) item).friendInfo.getUserInfo().getCheckSum();
	}

	@Override
	public final void setIconKey(String name) {
		((FriendUserHolder) item).friendInfo.getUserInfo().setCheckSum(name);
	}

	@Override
	public final CharSequence getDescription() {
		return ((FriendUserHolder) item).friendInfo.getSignature();
	}
}
