/*
 * Adapts an NdUserMsgInfo held in the inherited data field to the row accessors of
 * AbstractListItem for the user message list.
 */
package com.nd.commplatform.message.ui;

import com.nd.commplatform.friend2.AbstractListItem;
import com.nd.commplatform.entry.NdUserMsgInfo;

final class UserMessageItemData extends AbstractListItem {
	final MessageListPanel owner;

	UserMessageItemData(MessageListPanel owner) {
		this.owner = owner;
	}

	@Override
	public final String getExtra() {
		NdUserMsgInfo info = (NdUserMsgInfo) super.data;
		// The extra is the sender's checksum, so setExtra updates the same user info that getExtra
		// reads.
		return info.getUserInfo().getCheckSum();
	}

	@Override
	public final void setExtra(String title) {
		NdUserMsgInfo info = (NdUserMsgInfo) super.data;
		info.getUserInfo().setCheckSum(title);
	}

	@Override
	public final CharSequence getSubtitle() {
		NdUserMsgInfo info = (NdUserMsgInfo) super.data;
		// The subtitle is the text of the message content.
		return info.getContent().getText();
	}

	@Override
	public final String getTitle() {
		NdUserMsgInfo info = (NdUserMsgInfo) super.data;
		// The title is the nickname as UserListCallback already replaced it through
		// getRemarkOrDefault.
		return info.getUserInfo().getNickName();
	}

	@Override
	public final String getImageUrl() {
		NdUserMsgInfo info = (NdUserMsgInfo) super.data;
		return info.getUserInfo().getUin();
	}

	@Override
	public final String getLabel() {
		NdUserMsgInfo info = (NdUserMsgInfo) super.data;
		// The label shows the message time, and the image key is the user id.
		return info.getTime();
	}

	@Override
	public final boolean isChecked() {
		NdUserMsgInfo info = (NdUserMsgInfo) super.data;
		// Checked means unread, as for the system rows.
		return !info.isRead();
	}
}
