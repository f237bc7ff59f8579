/*
 * Receives the third-party platform config for the web sign-in screen. On success it stores the
 * config in owner.platformConfig and passes the value of getAppId to webView.loadUrl. On failure
 * it shows the error as a toast.
 */
package com.nd.commplatform.accountui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdPlatformConfig;
import com.nd.commplatform.support.ToastHelper;

final class ThirdPartyConfigCallback extends NdCallbackListener {

 ThirdPartyConfigCallback(ThirdPartyWebContent parent) {
  owner = parent;
 }
 
    @Override
    public final void onResult(int errorCode, Object response) {
     
     NdThirdPlatformConfig config = (NdThirdPlatformConfig) response;
     owner.updateShowCount(false);
        if (errorCode == 0) {

            owner.platformConfig = config;
            owner.webView.loadUrl(config.getAppId());
            
        } else {
            ToastHelper.showErrorCode(owner.getContext(), errorCode);
        }
    }
    
    final ThirdPartyWebContent owner;
}
