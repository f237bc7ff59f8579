/*
 * Handles the reply to a friend request sent from a search page. It clears that page's busy
 * indicator and toasts the outcome, and on outright success it swaps in a panel for the new
 * friend, keyed by the stored uin.
 */
package com.nd.commplatform.friend.ui;

import android.widget.Toast;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdRequestAddFriendResult;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.ToastHelper;

final class AddFriendCallback extends NdCallbackListener {
	final SearchClickListener owner;
	/**
	 * Uin of the user the request was for; only the success branch reads it, to open that user's
	 * panel.
	 */
	private final String uin;

	AddFriendCallback(SearchClickListener owner, String uin) {
		this.owner = owner;
		this.uin = uin;
	}

	@Override
	public final void onResult(int error, Object data) {
		NdRequestAddFriendResult result = (NdRequestAddFriendResult) data;
		// Runs before the error check, so the busy count drops on every reply, failed or not.
		owner.owner.updateShowCount(false);
		if (error == 0) {
			// Result codes other than 1, 2 and 3 fall through with no toast and no panel change.
			switch (result.getResultCode()) {
			case 1:
				Toast.makeText(owner.owner.getContext(),
					StringIds.nd3AddSuccess, Toast.LENGTH_LONG).show();
				// The page this one was opened from leaves the stack first, so the friend's profile
				// replaces both.
				PanelManager.clearTo(owner.owner.pageFlag);
				PanelParams silent = new PanelParams(105, (byte) 0);
				silent.putExtra("uin", uin);
				PanelManager.replacePanel(202, silent);
				break;
			case 2:
				Toast.makeText(owner.owner.getContext(),
					StringIds.nd3WaitCheck, Toast.LENGTH_LONG).show();
				break;
			case 3:
				Toast.makeText(owner.owner.getContext(),
						StringIds.nd3RefuseFriendRequest, Toast.LENGTH_LONG).show();
				break;
			}
		} else {
			ToastHelper.showErrorCode(owner.owner.getContext(), error);
		}
	}
}
