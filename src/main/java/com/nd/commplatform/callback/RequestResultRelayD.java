/*
 * Calls notifyNetworkError on its UserRankListRequest for a failure callback with that request's
 * requestId and a nonzero code; anything else is ignored.
 */
package com.nd.commplatform.callback;

import com.nd.b.download.FailureListener;

final class RequestResultRelayD implements FailureListener
{
	final UserRankListRequest owner;

	RequestResultRelayD(UserRankListRequest userranklistrequest)
	{
		owner = userranklistrequest;
	}

    @Override
    public final void onFailure(int reqid, int reqcode)
    {
        if (reqid == owner.requestId && reqcode != 0){
            owner.notifyNetworkError();
        }
    }
}
