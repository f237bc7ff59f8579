/*
 * Completes a third-party web sign-in. On success it records requests 1 and 3, records use of the
 * platform by the type in the returned NdThirdAccountTypeInfo, stores that info in AccountHolder
 * and closes the panel. On failure it pushes null params and shows the error as a toast.
 */
package com.nd.commplatform.accountui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.support.AccountHolder;
import com.nd.commplatform.support.CallbackRegistry;
import com.nd.commplatform.support.ThirdPartyPlatformStore;
import com.nd.commplatform.support.ToastHelper;

final class ThirdPartyAccountCallback extends NdCallbackListener {

 ThirdPartyAccountCallback(ThirdPartyWebContent parent) {
  owner = parent;
 }
 
    @Override
    public final void onResult(int errorCode, Object response) {
     
     NdThirdAccountTypeInfo callBackAccountInfo = 
      (NdThirdAccountTypeInfo) response;
     owner.updateShowCount(false);
        if (errorCode == 0) {
   
            CallbackRegistry.putRequest(1, errorCode);
            CallbackRegistry.putRequest(3, errorCode);
  
            ThirdPartyPlatformStore pps = 
             new ThirdPartyPlatformStore(owner.getContext());
            // recordUsage takes a string, so the numeric type is converted, and type 3 is recorded
            // as "3".
            pps.recordUsage(owner.getContext(), 
              String.valueOf(callBackAccountInfo.getType()));

            AccountHolder.getInstance().setAccountInfo(callBackAccountInfo);

            PanelManager.finishPanel();
            
        } else {
            // This is the same pushParams(null) call that ThirdPartyWebChromeHandler.onCloseWindow
            // makes.
            PanelManager.pushParams(null);
            ToastHelper.showErrorCode(owner.getContext(), errorCode);
        }
    }
    
    final ThirdPartyWebContent owner;
}
