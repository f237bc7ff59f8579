/*
 * Completes the batch invite sent by InviteSendClickListener. It first unregisters callback slot
 * 0. On success it shows a toast, marks every friend loaded and calls pushParams with null; on
 * failure it shows the error code.
 */
package com.nd.commplatform.community.ui;

import android.view.View;
import android.widget.Toast;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.ToastHelper;

import java.util.Iterator;

final class InviteSendCallback extends NdCallbackListener {
	final InviteSendClickListener sendClickListener;

	private final View view;

	InviteSendCallback(final InviteSendClickListener sendClickListener,
			final View view) {
		this.sendClickListener = sendClickListener;
		this.view = view;
	}

	@Override
	public final void onResult(int code, Object data) {
		sendClickListener.inviteMessageContent.removeCallback(0);

		if (code == 0) {
			Toast.makeText(sendClickListener.inviteMessageContent.getContext(), StringIds.nd3InviteSuccess, Toast.LENGTH_LONG)
					.show();
			Iterator<FriendUserHolder> iterator = sendClickListener.inviteMessageContent.friends
					.iterator();
			FriendUserHolder userHolder;
			while (iterator.hasNext()) {
				// Marking a friend loaded makes FriendItemModel.isSelectable return false for that
				// friend.
				userHolder = iterator.next();
				userHolder.markLoaded();
			}
			PanelManager.pushParams((PanelParams) null);
		} else {
			ToastHelper.showErrorCode(sendClickListener.inviteMessageContent.getContext(), code);
		}
		// Runs in both branches to re-enable the send button and lower the show count raised in
		// onClick.
		view.setEnabled(true);
		sendClickListener.inviteMessageContent.updateShowCount(false);
	}
}
