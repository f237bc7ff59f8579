/*
 * Passes an onError callback to the owning FriendMessageSendRequest's handleResponse when the id
 * equals its current requestId; callbacks for other requests are dropped.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.ErrorListener;

final class IdListenerD implements ErrorListener {

    final FriendMessageSendRequest owner;

    IdListenerD(FriendMessageSendRequest friendMsgSendRequest) {
        owner = friendMsgSendRequest;
    }

    @Override
    public final void onError(int requestid) {

        if (requestid == owner.requestId) {

            owner.handleResponse(requestid);
        }

        return;
    }
}
