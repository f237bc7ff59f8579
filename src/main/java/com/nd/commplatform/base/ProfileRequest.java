/*
 * Request subclass holding only an empty pending map and request code 206; nothing is sent.
 */
package com.nd.commplatform.base;

import java.util.HashMap;

public class ProfileRequest extends BaseRequest {

	private HashMap pendingRequests = new HashMap();
	private final short requestCode = 206;
	
	public ProfileRequest()
	{
		
	}

}
