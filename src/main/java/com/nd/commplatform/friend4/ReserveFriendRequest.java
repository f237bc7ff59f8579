/*
 * Only builds a request object with command 333 and an empty pending map; no send method is
 * defined.
 */
package com.nd.commplatform.friend4;

import com.nd.commplatform.base.BaseRequest;

import java.util.HashMap;

public class ReserveFriendRequest extends BaseRequest {
	private final short command;
	private HashMap pendingRequests;

	public ReserveFriendRequest()
	{
	this.pendingRequests = new HashMap();
	this.command = 333;
	}

}
