/*
 * Declares command id 422 and an empty pendingRequests map but no methods of its own.
 */
package com.nd.commplatform.request2;

import java.util.HashMap;

import com.nd.commplatform.base.BaseRequest;

public class ReservedRequestC extends BaseRequest {

	private final short commandId = 422;
	private HashMap pendingRequests;

	public ReservedRequestC() {
		pendingRequests = new HashMap();
	}
}
