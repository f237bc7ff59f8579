package com.nd.commplatform.base;

import java.util.HashMap;

public class RequestRegistry extends BaseRequest {
 private HashMap pending = new HashMap();
 private short timeout = (short) 108;
}
