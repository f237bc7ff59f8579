/*
 * Passes an error callback on to the owning UserRankListRequest's handleResponse only when its id
 * equals that request's requestId; other ids are dropped.
 */
package com.nd.commplatform.callback;

import com.nd.b.download.ErrorListener;

final class RequestStateRelayA implements ErrorListener
{
	final UserRankListRequest owner;

	RequestStateRelayA(UserRankListRequest userranklistrequest)
	{
		owner = userranklistrequest;
	}

    @Override
    public final void onError(int reqid)
    {
        if (reqid == owner.requestId) {
            owner.handleResponse(reqid);
        }
    }
}
