/*
 * Turns an updated friend list into an array and shows it as sections in the owner.
 */
package com.nd.commplatform.message.ui;

import java.util.List;

import com.nd.commplatform.friend3.FriendObserver;
import com.nd.commplatform.friend3.FriendUserInfo;

final class SelectionAdapterCallback extends FriendObserver {
    final FriendSectionContent owner;
    
    SelectionAdapterCallback(FriendSectionContent owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onFriendsChanged(List warppedFriends) {
        FriendUserInfo[] list = new FriendUserInfo[warppedFriends.size()];
        // Every element must be a FriendUserInfo, or toArray throws ArrayStoreException.
        warppedFriends.toArray(list);
        FriendSectionContent.showSections(this.owner, list);
    }
}
