/*
 * Handler that, on any message, runs the default handling and then starts the owning
 * UserLoginRequest's task; the message content is ignored.
 */
package com.nd.commplatform.login;

import android.os.Handler;
import android.os.Message;

final class UiHandlerF extends Handler {

	UiHandlerF(UserLoginRequest request) {
		owner = request;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		owner.startOwnerTask();
	}

	final UserLoginRequest owner;
}
