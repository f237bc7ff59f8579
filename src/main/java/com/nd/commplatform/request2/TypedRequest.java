/*
 * Declares request type 404 and a private pending-request map created in the constructor, with no
 * further behaviour beyond BaseRequest.
 */
package com.nd.commplatform.request2;

import com.nd.commplatform.base.BaseRequest;

import java.util.HashMap;

public class TypedRequest extends BaseRequest {
	private final short requestType = 404;
	
	private HashMap pendingRequests;
	
	public TypedRequest() {
		super();
		pendingRequests = new HashMap();
	}
	
	
	
}
