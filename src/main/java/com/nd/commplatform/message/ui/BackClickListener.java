package com.nd.commplatform.message.ui;

import android.view.View;

/**
 * Sends the typed message from the chat record view.
 */
final class BackClickListener implements android.view.View.OnClickListener {
	final ChatRecordView owner;

	BackClickListener(ChatRecordView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View param) {
		ChatRecordView.sendMessage(this.owner);
	}
}
