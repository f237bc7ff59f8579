/*
 * Request type holding only a pending-request map and an enabled flag.
 */
package com.nd.commplatform.base;

import java.util.HashMap;

public class PreferenceRequest extends BaseRequest {

	private HashMap pendingRequests = new HashMap();
	private boolean enabled = true;
}
