/*
 * Receives the saved account list for the login screen. On success it stores the list in
 * CallbackRegistry.pendingList, where the adapters and pickers read it, and asks the owner to
 * update its selected account. On failure it shows the error code as a toast.
 */
package com.nd.commplatform.accountui;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.support.CallbackRegistry;
import com.nd.commplatform.support.ToastHelper;

import java.util.ArrayList;
import java.util.Vector;

final class AccountListLoadListener extends NdCallbackListener {

    AccountListLoadListener(AccountLoginContent parent) {
     owner = parent;
 }

    @Override
    @SuppressWarnings("unchecked")
    public final void onResult(int errorCode, Object response) {

  ArrayList accountList = (ArrayList) response;
  owner.updateShowCount(false);
  
        if (errorCode == 0) {
            
            // the third-party platform list is fetched once, on first success
            if (owner.platformList == null) {
    AccountListCacheListener cache = new AccountListCacheListener(owner);
             owner.updateShowCount(false);
    // The cache listener is registered under key 2 before fetchRecentRecords is called, with the
    // show count raised in between, as the other requests do.
    owner.addCallback(2, cache);
    owner.updateShowCount(true);
    CommPlatformFacade.getInstance().fetchRecentRecords(owner.getContext(), cache);
   }
   
            if (accountList != null) {
                CallbackRegistry.pendingList = accountList;
                owner.updateSelectedAccount(accountList);
            } else {
                // A null answer becomes an empty Vector, so the toggle listener sees size 0 and
                // opens the picker instead of the history.
                CallbackRegistry.pendingList = new Vector();
            }
            
        } else {
            ToastHelper.showErrorCode(owner.getContext(), errorCode);
        }
    }

    final AccountLoginContent owner;
}
