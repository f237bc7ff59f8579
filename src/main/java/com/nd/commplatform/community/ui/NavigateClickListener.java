/*
 * Click handler that pushes panel 102 onto the current tab's stack with no params; PanelManager
 * ignores the push when no navigator is set.
 */
package com.nd.commplatform.community.ui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;

final class NavigateClickListener implements View.OnClickListener {
    NavigateClickListener(AchievementPanel owner) {
        this.owner = owner;
    }

    final AchievementPanel owner;

    @Override
    public final void onClick(View view) {
        PanelManager.pushPanel(102, null);
    }
}
