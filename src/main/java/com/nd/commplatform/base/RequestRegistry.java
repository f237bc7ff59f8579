package com.nd.commplatform.base;

import java.util.HashMap;

/**
 * Owns only an empty pending map.
 */
public class RequestRegistry {

    private HashMap pendingRequests;
    
    public RequestRegistry() {
        pendingRequests = new HashMap();
    }
}
