/*
 * Passes an onError callback to the owning FriendMessageListRequest's handleResponse when the id
 * equals its current requestId; callbacks for other requests are dropped.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.ErrorListener;

final class IdListenerB implements ErrorListener {

    final FriendMessageListRequest owner;

    IdListenerB(FriendMessageListRequest friendMsgListRequest) {
        owner = friendMsgListRequest;
    }

    @Override
    public final void onError(int requestid) {

        if (requestid == owner.requestId) {

            owner.handleResponse(requestid);
        }

        return;
    }
}
