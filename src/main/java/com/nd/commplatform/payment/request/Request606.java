/*
 * Holds protocol number 606 and an empty parameter map, with no request or response logic of its
 * own.
 */
package com.nd.commplatform.payment.request;

import com.nd.commplatform.base.BaseRequest;

import java.util.HashMap;

public class Request606 extends BaseRequest {
	private final short protocolId = 606;
	private HashMap params;

	public Request606() {
		this.params = new HashMap();
	}
}
