/*
 * Holds only the fixed code 97 and a private, empty pending-request map.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.base.BaseRequest;

import java.util.HashMap;

public class EmptyRequest extends BaseRequest {
	private final short requestCode = 97;
	private HashMap pendingRequests = new HashMap();
}
