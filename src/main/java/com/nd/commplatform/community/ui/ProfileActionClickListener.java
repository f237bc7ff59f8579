/*
 * Requests app info through AppListView for the facade's current app id on every click.
 */
package com.nd.commplatform.community.ui;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;

final class ProfileActionClickListener implements View.OnClickListener {
    final AchievementPanel owner;

    ProfileActionClickListener(AchievementPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        CommPlatformFacade instance = CommPlatformFacade.getInstance();
        AppListView.requestAppInfo(CommPlatformFacade.getAppId());
    }
}
