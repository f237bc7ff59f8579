/*
 * Finishes a login that LoginClickListener started. Removing key 4 lets a new login click go
 * through. On success it records request 1 and closes the panel. On failure it shows the error as
 * a toast and re-enables the platform button that was disabled when the request was sent.
 */
package com.nd.commplatform.accountui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.support.CallbackRegistry;
import com.nd.commplatform.support.ToastHelper;

final class LoginCallback2 extends NdCallbackListener {

 LoginCallback2(LoginClickListener parent) {
  owner = parent;
 }
 
 @Override
 final public void onResult(int errorCode, Object response) {

        owner.owner.removeCallback(4);
        owner.owner.updateShowCount(false);
        
        if (errorCode == 0) {

            CallbackRegistry.putRequest(1, errorCode);
            PanelManager.finishPanel();

        } else {

            ToastHelper.showErrorCode(owner.owner.getContext(), errorCode);
            owner.owner.platformButton.setEnabled(true);
        }
    }

    final LoginClickListener owner;
}
