/*
 * Requests the achievement list for the owning panel's loaded user id and the current app id;
 * until ProfileInfoCallback stores a user, userInfo is null and the click does nothing.
 */
package com.nd.commplatform.community.ui;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;

final class ProfileMessageClickListener implements View.OnClickListener {
    final AchievementPanel owner;

    ProfileMessageClickListener(AchievementPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        String userId = null;
        if (owner.userInfo != null) {
            userId = owner.userInfo.getUserId();
            CommPlatformFacade instance = CommPlatformFacade
                    .getInstance();

            AppAchieveListView.requestAchieveList(userId,
                    CommPlatformFacade.getAppId());
        }
    }
}
