package com.nd.commplatform.base;

import java.util.HashMap;

/**
 * Holds no request code and no request method, so it adds nothing beyond BaseRequest apart from an
 * empty map.
 */
public class ModifyRequest extends BaseRequest {

	private HashMap pendingRequests = new HashMap();
	
	public ModifyRequest()
	{
		
	}
}
