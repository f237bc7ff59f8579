/*
 * Handles the outcome of an automatic login started in PlatformCore.login. On success it shows the
 * account notice and starts the message service, and for every status it forwards the result to
 * the stored login listener.
 */
package com.nd.commplatform;

import android.content.Context;

import com.nd.commplatform.support.ToastHelper;

final class LoginCallback extends NdCallbackListener {

    final PlatformCore core;
    private final Context context;

    LoginCallback(PlatformCore core, Context context) {
        this.core = core;
        this.context = context;
    }
    
    @Override
    public final void onResult(int status, Object data) {
        if (status == 0) {
            ToastHelper.showAccountNotice(context);
            core.startMessageService();
        }
        NdMiscCallbackListener.notifyLogin(status);
    }

}
