/*
 * Opens the forum for the current app id as a decimal string, so an id of 1234 becomes "1234",
 * once the owning panel has loaded user info.
 */
package com.nd.commplatform.community.ui;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.webview.ForumContent;

final class ProfileStatClickListener implements View.OnClickListener {
    final AchievementPanel owner;

    ProfileStatClickListener(AchievementPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.userInfo != null) {
            CommPlatformFacade instance = CommPlatformFacade
                    .getInstance();
            int gameId = CommPlatformFacade.getAppId();

            ForumContent.openForum(String.valueOf(gameId));
        }
    }
}
