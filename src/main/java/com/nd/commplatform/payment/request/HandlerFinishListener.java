/*
 * Failure callback that calls ProductInfoRequest.handleError when the event's id equals the
 * owner's requestId and its status is nonzero.
 */
package com.nd.commplatform.payment.request;

import com.nd.b.download.FailureListener;

final class HandlerFinishListener implements FailureListener
{
	final ProductInfoRequest owner;

	HandlerFinishListener(ProductInfoRequest productinforequest)
	{
	    owner = productinforequest;
	}

    @Override
    public final void onFailure(int i, int j)
    {
    	if(i == owner.requestId && j != 0)
    	{
    		ProductInfoRequest.handleError(owner);
    	}
    }
}
