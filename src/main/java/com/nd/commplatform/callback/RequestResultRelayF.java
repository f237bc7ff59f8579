/*
 * Forwards a failure callback to its AchieveUnlockRequest's notifyNetworkError when the id matches
 * requestId and the code is nonzero; zero codes are ignored.
 */
package com.nd.commplatform.callback;

import com.nd.b.download.FailureListener;

final class RequestResultRelayF implements FailureListener
{
	final AchieveUnlockRequest owner;

	RequestResultRelayF(AchieveUnlockRequest achieveunlockrequest)
	{
		owner = achieveunlockrequest;
	}

    @Override
    public final void onFailure(int reqid, int reqcode)
    {
        if (reqid == owner.requestId && reqcode != 0){
            owner.notifyNetworkError();
        }
    }
}
