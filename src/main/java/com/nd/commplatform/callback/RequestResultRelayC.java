/*
 * Reports a network error to its UserRankListRequest when a completion callback carries that
 * request's requestId and a nonzero result; other callbacks do nothing.
 */
package com.nd.commplatform.callback;

import com.nd.b.download.CompleteListener;

final class RequestResultRelayC implements CompleteListener
{
	final UserRankListRequest owner;

	RequestResultRelayC(UserRankListRequest userranklistrequest)
	{
		owner = userranklistrequest;
	}

    @Override
    public final void onComplete(int reqid, int reqresult)
    {
        if (reqresult != 0 && reqid == owner.requestId){
            owner.notifyNetworkError();
        }
    }
}
