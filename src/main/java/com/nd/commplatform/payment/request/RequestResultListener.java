/*
 * Error callback that passes an event carrying the owner's requestId to
 * PromotionRequest.handleResponse; events with other ids are ignored.
 */
package com.nd.commplatform.payment.request;

import com.nd.b.download.ErrorListener;

final class RequestResultListener implements ErrorListener
{
	final PromotionRequest owner;

	RequestResultListener(PromotionRequest request)
	{
	    owner = request;
	}

    @Override
    public final void onError(int i)
    {
    	if(i == owner.requestId)
    	{
    		PromotionRequest.handleResponse(owner, i);
    	}
    }
}
