/*
 * Turns a friend picked from the section panel into panel parameters carrying that friend's user
 * id and display name.
 */
package com.nd.commplatform.message.ui;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.friend.NdFriendSectionPanel;
import com.nd.commplatform.friend3.FriendUserInfo;

final class FriendChoiceListener implements
        NdFriendSectionPanel.OnChoiceListItem {
    final FriendSectionContent owner;
    
    FriendChoiceListener(FriendSectionContent owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemChosen(final FriendUserInfo friend) {
        String name = friend.getNickName();
        String alias = friend.getAlias();
        // The alias wins only when it is non-null and not blank after trimming, so an alias of
        // three spaces keeps the nickname.
        if (alias != null) {
            if (!alias.trim().equals("")) {
                name = alias;
            }
        }
        final String uin = friend.getUserId();

        // The parameters go under id 3013 and are handed to PanelManager through pushParams.
        PanelParams params = new PanelParams(3013, (byte) 0);
        params.putExtra("Uin", uin);
        params.putExtra("Nickname", name);
        PanelManager.pushParams(params);
    }
}
