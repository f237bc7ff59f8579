package com.nd.commplatform.base;

import java.util.HashMap;

/**
 * Declares only a private map and a short field, adding no methods to BaseRequest.
 */
public class ResponseCache extends BaseRequest {
    private HashMap entries = new HashMap();
    private short version = (short) 208;
}
