/*
 * Collects the friends selected in InviteFriendContent and pushes the invite message panel,
 * passing that list and the invite description as extras.
 */
package com.nd.commplatform.community.ui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;

import java.util.List;

final class InviteClickListener implements View.OnClickListener {
	final InviteFriendContent content;

	InviteClickListener(final InviteFriendContent content) {
		this.content = content;
	}

	@Override
	public final void onClick(View v) {
		List<FriendUserHolder> userList = InviteFriendContent.getSelectedItems(content);
		String inviteDesc = content.inviteDesc;
		PanelParams params = new PanelParams(110, (byte) 0);
		// Stored under the key ndInviteFriendUserInfo_list; the cast only fixes the static type.
		params.putExtra("ndInviteFriendUserInfo_list",
				(List<FriendUserHolder>) userList);
		params.putExtra("inviteDesc", inviteDesc);
		PanelManager.pushPanel(
				117, params);
	}
}
