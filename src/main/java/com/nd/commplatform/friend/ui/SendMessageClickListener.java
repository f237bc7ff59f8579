package com.nd.commplatform.friend.ui;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.entry.NdMsgContent;
import com.nd.commplatform.support.CommonUtils;

/**
 * Sends the typed text, once CommonUtils.checkInputContent accepts it, to the uin carried in the
 * frame's request; a new ActionResultListener, stored on the frame and registered under 101,
 * receives the reply.
 */
final class SendMessageClickListener implements View.OnClickListener {
	final MessageEditFrame owner;

	SendMessageClickListener(MessageEditFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View arg0) {
		// While a callback is registered under 101, which each send adds, a further tap returns
		// here and starts no second request.
		if (owner.findCallback(101) != null) {
			return;
		}
		String msg = owner.input.getText().toString();
		if (CommonUtils.checkInputContent(owner.getContext(), msg)) {
			owner.callback = new ActionResultListener(this);
			owner.addCallback(101, owner.callback);
			owner.updateShowCount(true);
			NdMsgContent msgContent = new NdMsgContent();
			msgContent.setText(msg);
			CommPlatformFacade.getInstance().sendMessageContent(
					(String) owner.request.getExtra("uin"), msgContent,
					owner.getContext(), owner.callback);
		}
	}
}
