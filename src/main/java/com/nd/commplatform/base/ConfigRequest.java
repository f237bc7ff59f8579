/*
 * Request subclass holding only an empty pending map and request code 95; nothing is sent.
 */
package com.nd.commplatform.base;

import java.util.HashMap;

public class ConfigRequest extends BaseRequest {

	private HashMap pendingRequests = new HashMap();
	private final short requestCode = 95;
	
	public ConfigRequest()
	{
	
	}
}
