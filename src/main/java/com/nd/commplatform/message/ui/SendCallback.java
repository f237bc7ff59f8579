/*
 * Ends a chat send: it clears the busy state, re-enables the send button and hides the keyboard,
 * then either reports the error code or refreshes the message list.
 */
package com.nd.commplatform.message.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.support.ToastHelper;

final class SendCallback extends NdCallbackListener {
	final ChatRecordView owner;

	SendCallback(ChatRecordView owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int status, Object result) {
		owner.updateShowCount(false);
		owner.sendButton.setEnabled(true);
		PanelManager.hideKeyboard();
		if (status != 0) {
			ToastHelper
					.showErrorCode(owner.getContext(), status);
		} else {
			owner.listHelper.refreshState();
		}
	}

}
