/*
 * Failure callback that calls PromotionRequest.handleError when the event's id equals the owner's
 * requestId and its status is nonzero.
 */
package com.nd.commplatform.payment.request;

import com.nd.b.download.FailureListener;

final class RequestFinishListener implements FailureListener
{
	final PromotionRequest owner;

	RequestFinishListener(PromotionRequest request)
	{
	    owner = request;
	}

    @Override
    public final void onFailure(int i, int j)
    {
    	if(i == owner.requestId && j != 0)
    	{
    		PromotionRequest.handleError(owner);
    	}
    }
}
