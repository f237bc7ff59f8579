/*
 * Sends an invite through InviteFriendContent with a null first argument and the facade's current
 * app id, on every click.
 */
package com.nd.commplatform.community.ui;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;

final class ProfileLinkClickListener implements View.OnClickListener {
    final AchievementPanel owner;

    ProfileLinkClickListener(AchievementPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        CommPlatformFacade instance = CommPlatformFacade.getInstance();
        InviteFriendContent.sendInvite(null, CommPlatformFacade.getAppId());
    }
}
