/*
 * Applies the answer to a delete request from RecentAccountAdapter. On success it removes the
 * account at the stored position from CallbackRegistry.pendingList, keeps the checked index on the
 * same account and redraws the list. On failure it shows the error as a toast.
 */
package com.nd.commplatform.accountui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.support.CallbackRegistry;
import com.nd.commplatform.support.ToastHelper;

final class RecentDeleteCallback extends NdCallbackListener {

    RecentDeleteCallback(RecentAccountAdapter parent, int pos) {
     owner = parent;
     position = pos;
 }

    @Override
    public final void onResult(int errorCode, Object response) {
        
  owner.owner.updateShowCount(false);
        if (errorCode == 0) {
            
            // For example, with row 2 checked, removing row 0 moves the check to row 1, and
            // removing the checked row gives -1.
            if (owner.selected == position) {
                owner.selected = -1;
            } else if (owner.selected > position) {
                --owner.selected;
            }
            CallbackRegistry.pendingList.remove(position);
            owner.notifyDataSetChanged();
            
        } else {
            ToastHelper.showErrorCode(owner.getContext(), errorCode);
        }
    }

    private final int position;
    
    final RecentAccountAdapter owner;
}
