/*
 * Forwards a failure callback with a nonzero flag for the owning FriendMessageListRequest's
 * current requestId to notifyFailure, passing the page list built by buildPageList.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.FailureListener;

final class FlagListenerB implements FailureListener {

    final FriendMessageListRequest owner;

    FlagListenerB(FriendMessageListRequest friendMsgListRequest) {
        owner = friendMsgListRequest;
    }

    @Override
    public final void onFailure(int requestid, int flag) {

        if (requestid == owner.requestId && flag != 0) {

            owner.notifyFailure(owner.buildPageList());
        }

        return;
    }

}
