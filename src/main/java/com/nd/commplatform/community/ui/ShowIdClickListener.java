/*
 * Click handler that asks AppListView to request app info for the current app id; the owning
 * panel's state is not consulted.
 */
package com.nd.commplatform.community.ui;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;

final class ShowIdClickListener implements View.OnClickListener {
    ShowIdClickListener(AchievementPanel owner) {
        this.owner = owner;
    }

    final AchievementPanel owner;

    @Override
    public final void onClick(View view) {
        CommPlatformFacade.getInstance();
        AppListView.requestAppInfo(CommPlatformFacade.getAppId());
    }
}
