/*
 * Handles the answer to a delete request sent from an AccountListAdapter row. On success it
 * removes that row from the shared CallbackRegistry.pendingList and moves the adapter's checked
 * index so it stays on the same account. On failure it shows the error code as a toast.
 */
package com.nd.commplatform.accountui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.support.CallbackRegistry;
import com.nd.commplatform.support.ToastHelper;

final class AccountDeleteCallback extends NdCallbackListener {

    AccountDeleteCallback(AccountListAdapter parent, int pos) {
     owner = parent;
     position = pos;
 }

    @Override
    public final void onResult(int errorCode, Object response) {
        
  owner.owner.updateShowCount(false);
        if (errorCode == 0) {
            
            // Keeps the check on the same account: with selected 3 and position 1 removed,
            // selected becomes 2, and removing the checked row itself resets it to -1.
            if (owner.selected == position) {
                owner.selected = -1;
            } else if (owner.selected > position) {
                --owner.selected;
            }
            if (position < CallbackRegistry.pendingList.size()) {
         CallbackRegistry.pendingList.remove(position);
         owner.notifyDataSetChanged();
            }
            
        } else {
            ToastHelper.showErrorCode(owner.getContext(), errorCode);
        }
    }

    private final int position;
    
    final AccountListAdapter owner;
}
