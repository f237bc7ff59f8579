/*
 * Sends the typed invite text to every friend in inviteMessageContent.friends through one
 * batchRemove request, with InviteSendCallback handling the outcome.
 */
package com.nd.commplatform.community.ui;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class InviteSendClickListener implements View.OnClickListener {
	final InviteMessageContent inviteMessageContent;

	InviteSendClickListener(final InviteMessageContent content) {
		inviteMessageContent = content;
	}

	@Override
	public final void onClick(final View view) {
		// The button is disabled and the show count raised before the request; InviteSendCallback
		// reverses both.
		view.setEnabled(false);
		inviteMessageContent.updateShowCount(true);
		String text = inviteMessageContent.inviteEdit
				.getText().toString();

		inviteMessageContent.callback = new InviteSendCallback(this, view);

		List<String> userIdList = new ArrayList<String>();
		Iterator<FriendUserHolder> iterator = inviteMessageContent.friends
				.iterator();
		FriendUserHolder userHolder;

		while (iterator.hasNext()) {
			userHolder = iterator.next();
			userIdList.add(userHolder.friendInfo.getUserInfo().getUin());
		}

		// The callback is registered in slot 0, and the request is made, only when at least one
		// uin was collected.
		if (userIdList.size() > 0) {
			inviteMessageContent.addCallback(0, inviteMessageContent.callback);
			CommPlatformFacade.getInstance().batchRemove(
					userIdList, text,
					inviteMessageContent.getContext(),
					inviteMessageContent.callback);
			return;
		}
	}
}
