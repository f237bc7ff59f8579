package com.nd.commplatform.accountui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.support.ThirdPartyPlatformStore;
import com.nd.commplatform.support.ToastHelper;

import java.util.List;
import java.util.Vector;

/**
 * Callback for the third-party platform list; it filters the list before showing icons.
 */
final class AccountListCacheListener extends NdCallbackListener {

    AccountListCacheListener(AccountLoginContent parent) {
     owner = parent;
 }

    @Override
    @SuppressWarnings("unchecked")
    public final void onResult(int errorCode, Object response) {

  List platformList = (List) response;
  owner.updateShowCount(false);
  
        if (errorCode == 0) {
            
            // Assigned before filtering; filterPlatforms receives this list and its result
            // replaces it. The request answers null for no platforms, which is an empty list here.
            owner.platformList = platformList == null ? new Vector() : platformList;
   
    ThirdPartyPlatformStore pps = new ThirdPartyPlatformStore(owner
      .getContext());
    owner.platformList = pps.filterPlatforms(owner.getContext(),
     owner.platformList);

   owner.showPlatformIcons(owner.platformList);
        } else {
            // On failure an empty list is stored, so platformList stops being null and
            // AccountListLoadListener will not request it again.
            owner.platformList = new Vector();
   ToastHelper.showErrorCode(owner.getContext(), errorCode);
        }
    }

    final AccountLoginContent owner;
}
