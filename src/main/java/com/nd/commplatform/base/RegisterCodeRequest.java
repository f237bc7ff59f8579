/*
 * Request type holding only command code 96 and a pending-request map.
 */
package com.nd.commplatform.base;

import java.util.HashMap;

public class RegisterCodeRequest extends BaseRequest {

	private short commandCode = 96;
	private HashMap	pendingRequests	= new HashMap();
	
}
