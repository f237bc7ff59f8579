/*
 * Treats a completion callback with a nonzero returnedFlag for the owning
 * FriendMessageListRequest's current requestId as a failure, calling notifyFailure with the page
 * list from buildPageList.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.CompleteListener;

final class PairListenerB implements CompleteListener {

    final FriendMessageListRequest owner;

    PairListenerB(FriendMessageListRequest friendMsgListRequest) {
        owner = friendMsgListRequest;
    }

    @Override
    public final void onComplete(int requestid, int returnedFlag) {

        if (returnedFlag != 0 && requestid == owner.requestId) {

            owner.notifyFailure(owner.buildPageList());
        }

        return;
    }
}
