/*
 * On click, pushes panel 114 through PanelManager with no params; neither the clicked view nor the
 * owner is consulted.
 */
package com.nd.commplatform.message.ui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;

final class OpenSettingsListener implements
        android.view.View.OnClickListener {
    final MessageComposeView owner;
    
    OpenSettingsListener(MessageComposeView owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View param) {
        PanelManager.pushPanel(114, null);
    }
}
