/*
 * Handler that ignores what each message holds: after the default handling it starts the owning
 * UserPasswordLoginRequest's task, on the thread of the looper it was created on.
 */
package com.nd.commplatform.login;

import android.os.Handler;
import android.os.Message;

final class UiHandlerJ extends Handler {

    UiHandlerJ(UserPasswordLoginRequest request) {
    	owner = request;
    }

    @Override
    public final void handleMessage(Message msg) {
    	super.handleMessage(msg);
    	owner.startOwnerTask();
    }
    
    final UserPasswordLoginRequest owner;
}
