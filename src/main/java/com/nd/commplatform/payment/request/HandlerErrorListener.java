/*
 * Complete callback that calls ProductInfoRequest.handleError for its owner only when the status
 * is nonzero and the id matches the owner's requestId.
 */
package com.nd.commplatform.payment.request;

import com.nd.b.download.CompleteListener;

final class HandlerErrorListener implements CompleteListener
{
	final ProductInfoRequest owner;

	HandlerErrorListener(ProductInfoRequest productinforequest)
	{
	    owner = productinforequest;
	}

    @Override
    public final void onComplete(int i, int j)
    {
    	if(j != 0 && i == owner.requestId)
    	{
    		ProductInfoRequest.handleError(owner);
    	}
    }
}
