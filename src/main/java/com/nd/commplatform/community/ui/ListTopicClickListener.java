/*
 * Pushes panel 102 with no params on every click, whatever view was clicked.
 */
package com.nd.commplatform.community.ui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;

final class ListTopicClickListener implements View.OnClickListener {
    final UserProfileContent owner;

    ListTopicClickListener(UserProfileContent owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        PanelManager.pushPanel(102, null);
    }
}
