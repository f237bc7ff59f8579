/*
 * Sends the current app id to the app center, but only once the owning panel holds user info; the
 * user record itself is not passed along.
 */
package com.nd.commplatform.community.ui;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.webview.AppCenterContent;

final class ProfileOtherClickListener implements View.OnClickListener {
    final AchievementPanel owner;

    ProfileOtherClickListener(AchievementPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.userInfo != null) {
            CommPlatformFacade instance = CommPlatformFacade
                    .getInstance();
            AppCenterContent.sendAppKey(CommPlatformFacade
                    .getAppId());
        }
    }
}
