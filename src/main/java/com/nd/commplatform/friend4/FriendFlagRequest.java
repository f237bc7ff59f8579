/*
 * Only builds a request object with command 306, flag 1 and an empty pending map; no send method
 * is defined.
 */
package com.nd.commplatform.friend4;

import com.nd.commplatform.base.BaseRequest;

import java.util.HashMap;

public class FriendFlagRequest extends BaseRequest{
	private final short command;
	private int flag;
	private HashMap pendingRequests;

	public FriendFlagRequest()
	{
		this.pendingRequests = new HashMap();
		this.command = 306;
		this.flag = 1;
	}
}
