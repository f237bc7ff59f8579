/*
 * Only builds a request object with command 314 and an empty pending map; no send method is
 * defined.
 */
package com.nd.commplatform.friend4;

import com.nd.commplatform.base.BaseRequest;

import java.util.HashMap;

public class SimpleFriendRequest extends BaseRequest {
	private final short command;
	private HashMap pendingRequests;

	public SimpleFriendRequest()
	{
	this.pendingRequests = new HashMap();
	this.command = 314;
	}

}
