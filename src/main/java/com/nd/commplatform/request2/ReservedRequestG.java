/*
 * Declares command id 801 and an empty pendingRequests map but no methods of its own.
 */
package com.nd.commplatform.request2;

import java.util.HashMap;

import com.nd.commplatform.base.BaseRequest;

public class ReservedRequestG extends BaseRequest {

	private final short commandId = 801;
	private HashMap pendingRequests;

	public ReservedRequestG() {
		pendingRequests = new HashMap();
	}
}
