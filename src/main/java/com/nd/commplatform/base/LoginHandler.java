package com.nd.commplatform.base;

import android.os.Handler;
import android.os.Message;

/**
 * Every message posted to this handler runs the owner-info step, whatever its content.
 */
final class LoginHandler extends Handler {

    final LoginRequest owner;

    LoginHandler(LoginRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        LoginRequest.requestOwnerInfo(this.owner);
    }
}
