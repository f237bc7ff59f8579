/*
 * Reports a network error to its RankListRequest when a completion callback carries that request's
 * requestId and a nonzero result; other callbacks do nothing.
 */
package com.nd.commplatform.callback;

import com.nd.b.download.CompleteListener;

final class RequestResultRelayG implements CompleteListener
{
	final RankListRequest owner;

	RequestResultRelayG(RankListRequest ranklistrequest)
	{
		owner = ranklistrequest;
	}

    @Override
    public final void onComplete(int reqid, int reqresult)
    {
        if (reqresult != 0 && reqid == owner.requestId){
            owner.notifyNetworkError();
        }
    }
}
