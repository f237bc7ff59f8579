/*
 * Click handler that pushes panel 120 onto the current tab's stack with no params; PanelManager
 * ignores the push when no navigator is set.
 */
package com.nd.commplatform.community.ui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;

final class OpenClickListener implements View.OnClickListener {

    OpenClickListener(AchievementPanel owner) {
        this.owner = owner;
    }

    final AchievementPanel owner;

    @Override
    public final void onClick(View view) {
        PanelManager.pushPanel(120, null);
    }
}
