/*
 * Calls notifyNetworkError on its RankListRequest for a failure callback with that request's
 * requestId and a nonzero code; anything else is ignored.
 */
package com.nd.commplatform.callback;

import com.nd.b.download.FailureListener;

final class RequestResultRelayH implements FailureListener
{
	final RankListRequest owner;

	RequestResultRelayH(RankListRequest ranklistrequest)
	{
		owner = ranklistrequest;
	}

    @Override
    public final void onFailure(int reqid, int reqcode)
    {
        if (reqid == owner.requestId && reqcode != 0){
            owner.notifyNetworkError();
        }
    }
}
