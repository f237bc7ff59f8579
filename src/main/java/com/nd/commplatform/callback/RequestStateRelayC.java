/*
 * Passes an error callback on to the owning RankListRequest's handleResponse only when its id
 * equals that request's requestId; other ids are dropped.
 */
package com.nd.commplatform.callback;

import com.nd.b.download.ErrorListener;

final class RequestStateRelayC implements ErrorListener
{
	final RankListRequest owner;

	RequestStateRelayC(RankListRequest ranklistrequest)
	{
		owner = ranklistrequest;
	}

    @Override
    public final void onError(int reqid)
    {
        if (reqid == owner.requestId) {
            owner.handleResponse(reqid);
        }
    }
}
