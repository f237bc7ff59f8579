/*
 * Turns a completion callback into a network error on its RankUploadRequest, but only for a
 * nonzero result whose id matches that request's requestId.
 */
package com.nd.commplatform.callback;

import com.nd.b.download.CompleteListener;

final class RequestResultRelayA implements CompleteListener
{
    final RankUploadRequest owner;
    
    RequestResultRelayA(RankUploadRequest rankuploadrequest)
    {
        owner = rankuploadrequest;
    }
    
    @Override
    public final void onComplete(int reqid, int reqresult)
    {
        if (reqresult != 0 && reqid == owner.requestId){
            owner.notifyNetworkError();
        }
    }
}
