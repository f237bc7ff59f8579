/*
 * Reports -2 with no result object to the owning AccountIdRequest when a failure callback carries
 * a nonzero flag for its current id.
 */
package com.nd.commplatform.request3;

import com.nd.b.download.FailureListener;

final class AccountIdRequestFlagListener implements FailureListener {

    final AccountIdRequest owner;

    AccountIdRequestFlagListener(AccountIdRequest accountIdRequest) {
        owner = accountIdRequest;
    }

    @Override
    public final void onFailure(int requestid, int flag) {

        if (requestid == owner.requestId && flag != 0) {

            owner.notifyListener(-2, null);
        }
    }
}
