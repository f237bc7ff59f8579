/*
 * Opens panel 2 with params of id 3014 carrying key-1 false and key-2 true, but only while the
 * owning profile has a login name; otherwise the click is ignored.
 */
package com.nd.commplatform.community.ui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;

final class ListSettingsClickListener implements View.OnClickListener {
    final UserProfileContent owner;

    ListSettingsClickListener(UserProfileContent owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.loginName != null) {
            PanelParams params = new PanelParams(3014, (byte) 0);
            params.putExtra("key-1", false);
            params.putExtra("key-2", true);
            PanelManager.pushPanel(2, params);
        }
    }
}
