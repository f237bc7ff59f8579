package com.nd.commplatform.support;

import java.util.HashMap;

/**
 * The named fields of a request, written into the packet body as JSON.
 */
public class RequestParams extends HashMap<String, Object> {
}
