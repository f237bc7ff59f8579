/*
 * Forwards a failure callback to its RankUploadRequest's notifyNetworkError when the id matches
 * requestId and the code is nonzero; zero codes are ignored.
 */
package com.nd.commplatform.callback;

import com.nd.b.download.FailureListener;

final class RequestResultRelayB implements FailureListener
{
	final RankUploadRequest owner;

	RequestResultRelayB(RankUploadRequest rankuploadrequest)
	{
		owner = rankuploadrequest;
	}
	
    @Override
    public final void onFailure(int reqid, int reqcode)
    {
        if (reqid == owner.requestId && reqcode != 0){
            owner.notifyNetworkError();
        }
    }
}
