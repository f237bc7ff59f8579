/*
 * Request type holding only command code 107 and a pending-request map.
 */
package com.nd.commplatform.base;

import java.util.HashMap;

public class SmsCodeRequest extends BaseRequest {

	private short commandCode = 107;
	private HashMap	pendingRequests	= new HashMap();
	
}
