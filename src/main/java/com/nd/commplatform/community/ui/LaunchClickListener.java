/*
 * Click handler that sends an invite through InviteFriendContent for the current app id, with null
 * as the first argument, whatever state the panel is in.
 */
package com.nd.commplatform.community.ui;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;

final class LaunchClickListener implements View.OnClickListener {
    LaunchClickListener(AchievementPanel owner) {
        this.owner = owner;
    }

    final AchievementPanel owner;

    @Override
    public final void onClick(View view) {
        CommPlatformFacade.getInstance();
        InviteFriendContent.sendInvite(null, CommPlatformFacade.getAppId());
    }
}
