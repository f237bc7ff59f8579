/*
 * Reports -2 with null data to the owning PhoneInfoRequest when a completion for its current
 * request carries a nonzero status; other ids are ignored.
 */
package com.nd.commplatform.base;

import com.nd.b.download.CompleteListener;

final class CodeListenerForPhoneInfoRequest implements CompleteListener {

    final PhoneInfoRequest owner;

    CodeListenerForPhoneInfoRequest(PhoneInfoRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(int requestId, int statusCode) {
        if (statusCode != 0 && requestId == this.owner.requestId)
            this.owner.notifyListener(-2, null);
    }
}
