/*
 * Reads and writes the nickname, uin, checksum, signature and checked and loaded flags of the
 * holder stored in the inherited data field.
 */
package com.nd.commplatform.community.ui;

import com.nd.commplatform.friend2.ToggleSource;

/**
 * Adapts a FriendUserHolder in data to the toggle list row; every method casts data, so it must
 * hold a FriendUserHolder.
 */
final class FriendItemModel extends
		ToggleSource {
	final InviteFriendContent content;

	FriendItemModel(final InviteFriendContent content) {
		this.content = content;
	}

	@Override
	public final String getTitle() {
		return ((FriendUserHolder) data).friendInfo.getUserInfo().getNickName();
	}

	@Override
	public final String getImageUrl() {
		// The image key returned is the user's uin, not a URL.
		return ((FriendUserHolder) data).friendInfo.getUserInfo().getUin();
	}

	@Override
	public final boolean isCheckable() {
		return ((FriendUserHolder) data).isChecked();
	}

	@Override
	public final boolean isSelectable() {
		// A row becomes unselectable once its holder is marked loaded, which InviteSendCallback
		// does after a successful send.
		return !((FriendUserHolder) data).isLoaded();
	}

	/**
	 * Flips the holder's checked flag; isCheckable reports the same flag.
	 */
	@Override
	public final void performAction() {
		((FriendUserHolder) data).checked = !((FriendUserHolder) data).checked;
	}

	/**
	 * The extra is the user's checksum, read and written on the shared user info object.
	 */
	@Override
	public final String getExtra() {
		return ((FriendUserHolder) data).friendInfo.getUserInfo().getCheckSum();
	}

	@Override
	public final void setExtra(String name) {
		((FriendUserHolder) data).friendInfo.getUserInfo().setCheckSum(name);
	}

	@Override
	public final CharSequence getSubtitle() {
		return ((FriendUserHolder) data).friendInfo.getSignature();
	}
}
