/*
 * Request subclass holding only an empty pending map; nothing is sent.
 */
package com.nd.commplatform.base;

import java.util.HashMap;

public class CacheRequest extends BaseRequest {

	private HashMap pendingRequests = new HashMap();
	
	public CacheRequest()
	{
		
	}
}
