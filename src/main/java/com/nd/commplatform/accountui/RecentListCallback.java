/*
 * Loads the recent account list for the platform account screen. On success it shares the list
 * through CallbackRegistry.pendingList, puts the first account, if there is one, into the account
 * box, empties the password box and drops focus. On failure it shows the error as a toast.
 */
package com.nd.commplatform.accountui;

import java.util.ArrayList;
import java.util.Vector;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.support.CallbackRegistry;
import com.nd.commplatform.support.ToastHelper;

final class RecentListCallback extends NdCallbackListener {

 RecentListCallback(PlatformAccountContent parent) {
  owner = parent;
 }
 
    @Override
    @SuppressWarnings("unchecked")
    public final void onResult(int errorCode, Object response) {
     
     ArrayList accountList = (ArrayList) response;
     owner.updateShowCount(false);

        if (errorCode == 0) {
            
            if (accountList != null) {
                CallbackRegistry.pendingList = accountList;
                if (accountList.size() > 0) {
                    owner.accountInput.setText(
                      (CharSequence) accountList.get(0));
                }
                owner.passwordInput.setText(null);
                owner.clearFocus();
            } else {
                // A null answer leaves the form as it was and stores an empty Vector, so the
                // toggle opens the picker.
                CallbackRegistry.pendingList = new Vector();
            }
            
        } else {
            ToastHelper.showErrorCode(owner.getContext(), errorCode);
        }
    }

    final PlatformAccountContent owner;
}
