/*
 * Extends BaseRequest with only a private command id and a private map.
 */
package com.nd.commplatform.friend4;

import java.util.HashMap;

import com.nd.commplatform.base.BaseRequest;

public class FriendRequestBase extends BaseRequest{

	private final short commandId = 335;
	private HashMap pendingRequests = new HashMap();
	
}
