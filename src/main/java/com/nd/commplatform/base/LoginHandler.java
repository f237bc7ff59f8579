package com.nd.commplatform.base;

import android.os.Handler;
import android.os.Message;

/**
 * Every message posted to this handler fires the owner's user-name change, whatever its content.
 */
final class LoginHandler extends Handler {

    final LoginRequest owner;

    LoginHandler(LoginRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        LoginRequest.fireUsernameChange(this.owner);
    }
}
