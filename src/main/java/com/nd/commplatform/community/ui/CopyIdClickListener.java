/*
 * Click handler for the achievement panel that opens the forum for the current app id, but only
 * once the owning panel has its user info set.
 */
package com.nd.commplatform.community.ui;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.webview.ForumContent;

final class CopyIdClickListener implements View.OnClickListener {

    CopyIdClickListener(AchievementPanel owner) {
        this.owner = owner;
    }

    final AchievementPanel owner;

    @Override
    public final void onClick(View view) {
        if (owner.userInfo != null) {
            CommPlatformFacade.getInstance();
            ForumContent
                    .openForum(String.valueOf(CommPlatformFacade.getAppId()));
        }
    }
}
