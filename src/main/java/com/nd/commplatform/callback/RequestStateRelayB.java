/*
 * Passes an error callback on to the owning AchieveUnlockRequest's handleResponse only when its id
 * equals that request's requestId; all other ids are dropped.
 */
package com.nd.commplatform.callback;

import com.nd.b.download.ErrorListener;

final class RequestStateRelayB implements ErrorListener
{
	final AchieveUnlockRequest owner;

	RequestStateRelayB(AchieveUnlockRequest achieveunlockrequest)
	{
		owner = achieveunlockrequest;
	}

    @Override
    public final void onError(int reqid)
    {
        if (reqid == owner.requestId) {
            owner.handleResponse(reqid);
        }
    }
}
