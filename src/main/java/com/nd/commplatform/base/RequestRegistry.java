package com.nd.commplatform.base;

import java.util.HashMap;

/**
 * Owns only an empty pending map and request code 108.
 */
public class RequestRegistry extends BaseRequest {

    private HashMap pendingRequests;
    private short timeout = (short) 108;
    
    public RequestRegistry() {
        pendingRequests = new HashMap();
    }
}
