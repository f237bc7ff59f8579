/*
 * Handles the answer to the request RegisterClickListener2 sends with the typed account and
 * password for the owner's current platform. On success it stores an NdThirdAccountTypeInfo, built
 * from the platform id and the account name, in AccountHolder. It then records use of that
 * platform in ThirdPartyPlatformStore, records request 1 and closes the panel. Error -19043 gets
 * its own message naming the account and the platform, and other errors show the standard error
 * toast.
 */
package com.nd.commplatform.accountui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.AccountHolder;
import com.nd.commplatform.support.CallbackRegistry;
import com.nd.commplatform.support.ThirdPartyPlatformStore;
import com.nd.commplatform.support.ToastHelper;

final class RegisterCallback2 extends NdCallbackListener {

    RegisterCallback2(RegisterClickListener2 parent, String accName) {
     owner = parent;
     accountName = accName;
 }

    @Override
    public final void onResult(int errorCode, Object response) {
  
  owner.owner.updateShowCount(false);
  
        if (errorCode == 0) {
   
   // Integer.parseInt throws NumberFormatException if the platform id string is not a decimal
   // integer.
   NdThirdAccountTypeInfo aInfo = new NdThirdAccountTypeInfo(Integer
     .parseInt(owner.owner.platform.getPlatformId()), accountName);
   
   AccountHolder.getInstance().setAccountInfo(aInfo);
   
   ThirdPartyPlatformStore pps
    = new ThirdPartyPlatformStore(owner.owner.getContext());
   pps.recordUsage(owner.owner.getContext(), 
     owner.owner.platform.getPlatformId());

   CallbackRegistry.putRequest(1, errorCode);
   PanelManager.finishPanel();
   
        } else if (-19043 == errorCode) {
         // message built from the account and the platform name
         if (owner.owner.platform != null) {
     ToastHelper.showToast(owner.owner.getContext(), 
       owner.owner.getContext().getString(StringIds.nd3SdkErrorThirdBind91accException, 
         accountName, owner.owner.platform.getPlatformName()));
         } else {
             // Without a platform the message cannot be built, so the standard error toast is
             // used.
             ToastHelper.showErrorCode(owner.owner.getContext(), errorCode);
         }
   
        } else {
            ToastHelper.showErrorCode(owner.owner.getContext(), errorCode);
        }
    }

    private final String accountName;
    final RegisterClickListener2 owner;
}
