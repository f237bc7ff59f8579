/*
 * Declares request type 401 and a private pending-request map created in the constructor, adding
 * no other behaviour to BaseRequest.
 */
package com.nd.commplatform.request2;

import com.nd.commplatform.base.BaseRequest;

import java.util.HashMap;

public class QuietRequest extends BaseRequest {
	private final short requestType = 401;
	
	private HashMap pendingRequests;
	
	public QuietRequest() {
		super();
		pendingRequests = new HashMap();
	}	
	
}
