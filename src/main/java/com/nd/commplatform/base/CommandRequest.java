/*
 * Request type holding only command id 100 and a pending-request map.
 */
package com.nd.commplatform.base;

import java.util.HashMap;

public class CommandRequest extends BaseRequest {
    // 命令码
	private final short commandId = 100;
	private HashMap pendingRequests = new HashMap();
	
}
