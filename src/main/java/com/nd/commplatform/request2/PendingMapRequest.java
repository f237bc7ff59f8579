/*
 * Declares request type 403 and a private pending-request map on top of BaseRequest, with no
 * methods beyond its constructor.
 */
package com.nd.commplatform.request2;

import com.nd.commplatform.base.BaseRequest;

import java.util.HashMap;

public class PendingMapRequest extends BaseRequest {
	private final short requestType = 403;
	
	private HashMap pendingRequests = new HashMap();
	
	public PendingMapRequest() {
		super();
	}
	
}
