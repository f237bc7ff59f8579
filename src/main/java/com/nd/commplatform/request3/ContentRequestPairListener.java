/*
 * Treats a completion callback with a nonzero returnedFlag for the owning AccountContentRequest's
 * current id as a failure, reporting -2 with no result.
 */
package com.nd.commplatform.request3;

import com.nd.b.download.CompleteListener;

final class ContentRequestPairListener implements CompleteListener {

    final AccountContentRequest owner;

    ContentRequestPairListener(AccountContentRequest accountCtRequest) {
        owner = accountCtRequest;
    }

    @Override
    public final void onComplete(int requestid, int returnedFlag) {

        if (returnedFlag != 0 && requestid == owner.requestId) {

            owner.notifyListener(-2, null);
        }

        return;
    }
}
