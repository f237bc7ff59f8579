/*
 * Error callback that passes an event carrying the owner's requestId to
 * ProductInfoRequest.handleResponse; events with other ids are ignored.
 */
package com.nd.commplatform.payment.request;

import com.nd.b.download.ErrorListener;

final class HandlerResultListener implements ErrorListener
{
	final ProductInfoRequest owner;

	HandlerResultListener(ProductInfoRequest productinforequest)
	{
	    owner = productinforequest;
	}

    @Override
    public final void onError(int i)
    {
    	if(i == owner.requestId)
    	{
    		ProductInfoRequest.handleResponse(owner, i);
    	}
    }
}
