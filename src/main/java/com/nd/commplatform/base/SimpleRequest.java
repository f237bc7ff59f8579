/*
 * Keeps request code 207 and an empty pending-request map, and declares no methods.
 */
package com.nd.commplatform.base;

import java.util.HashMap;

public class SimpleRequest extends BaseRequest {

    private final short requestCode;
    private HashMap pendingRequests;
    
    public SimpleRequest() {
        requestCode = 207;
        pendingRequests = new HashMap();
    }
}
