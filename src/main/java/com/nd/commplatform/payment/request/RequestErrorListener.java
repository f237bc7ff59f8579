/*
 * Complete callback that calls PromotionRequest.handleError for its owner when the status is
 * nonzero and the id equals the owner's requestId.
 */
package com.nd.commplatform.payment.request;

import com.nd.b.download.CompleteListener;

final class RequestErrorListener implements CompleteListener
{
	final PromotionRequest owner;

	RequestErrorListener(PromotionRequest request)
	{
	    owner = request;
	}

    @Override
    public final void onComplete(int i, int j)
    {
    	if(j != 0 && i == owner.requestId)
    	{
    		PromotionRequest.handleError(owner);
    	}
    }
}
