/*
 * Declares request type 407 and a private pending-request map, created in the constructor, with no
 * methods beyond that constructor.
 */
package com.nd.commplatform.request2;

import com.nd.commplatform.base.BaseRequest;

import java.util.HashMap;

public class PendingRequestMap extends BaseRequest {
	private final short requestType = 407;
	
	private HashMap pendingRequests;
	
	public PendingRequestMap() {
		super();
		pendingRequests = new HashMap();
	}

	
	
}
