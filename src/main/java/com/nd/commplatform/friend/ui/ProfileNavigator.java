/*
 * Opens the right panel for a user's uin: the cached-item panel when the facade holds an item for
 * it, otherwise another user's panel, or the login user's own panel when the uin matches the login
 * name.
 */
package com.nd.commplatform.friend.ui;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;

public class ProfileNavigator {
    public static void openProfile(String uin) {
        if (uin != null) {
            CommPlatformFacade.getInstance();
            // Cached uins go to UserProfilePage through requestFriendAdd.
            if (CommPlatformFacade.hasCachedItem(uin)) {
                UserProfilePage.requestFriendAdd(uin);
            }
            else {
                String loginUin = CommPlatformFacade.getLoginName();
                // With no login name, nothing is opened.
                if (loginUin != null) {
                    if (!loginUin.equals(uin)) {
                        PanelParams oppensdk = new PanelParams(3006, (byte) 0);
                        oppensdk.putExtra("Uin", uin);
                        PanelManager.pushPanel(3009, oppensdk);
                    }
                    else {
                        PanelManager.pushPanel(101, null);
                    }
                }
            }
        }        
    }
}
