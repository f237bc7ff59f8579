/*
 * Sends an app query for the owning profile's login name, passing the host or an empty string when
 * host is null; with no login name the click does nothing.
 */
package com.nd.commplatform.community.ui;

import android.view.View;

import com.nd.commplatform.friend.ui.FriendAppListPage;

final class ListFriendClickListener implements View.OnClickListener {
    final UserProfileContent owner;

    ListFriendClickListener(UserProfileContent owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.loginName != null) {
            FriendAppListPage.sendAppQuery(owner.loginName,
                    owner.host == null ? "" : owner.host);
        }
    }
}
