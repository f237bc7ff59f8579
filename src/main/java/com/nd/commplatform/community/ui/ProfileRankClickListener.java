/*
 * Opens the rank category list through UserRankContent.postUserSelected for the loaded user's id
 * and the current app id; without loaded user info the click is ignored.
 */
package com.nd.commplatform.community.ui;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;

final class ProfileRankClickListener implements View.OnClickListener {
    final AchievementPanel owner;

    ProfileRankClickListener(AchievementPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.userInfo != null) {
            String uin = owner.userInfo.getUserId();
            CommPlatformFacade instance = CommPlatformFacade
                    .getInstance();
            UserRankContent.postUserSelected(uin,
                    CommPlatformFacade.getAppId());
        }
    }
}
