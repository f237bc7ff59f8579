/*
 * On click, calls PanelManager.pushParams with null, the same call SendMessageCallback makes after
 * a successful send; the clicked view is ignored.
 */
package com.nd.commplatform.message.ui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;

final class CloseClickListener implements android.view.View.OnClickListener {
    final FriendSectionContent owner;
    
    CloseClickListener(FriendSectionContent owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View param) {
        PanelManager.pushParams(null);
    }
}
