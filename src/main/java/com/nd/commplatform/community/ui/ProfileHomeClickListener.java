/*
 * Pushes panel 120 with no params on every click, whatever view was clicked.
 */
package com.nd.commplatform.community.ui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;

final class ProfileHomeClickListener implements View.OnClickListener {
    final AchievementPanel owner;

    ProfileHomeClickListener(AchievementPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        PanelManager.pushPanel(120, null);
    }
}
