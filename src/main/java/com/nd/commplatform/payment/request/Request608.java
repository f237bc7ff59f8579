/*
 * Holds protocol number 608 and an empty parameter map, with no request or response logic of its
 * own.
 */
package com.nd.commplatform.payment.request;

import com.nd.commplatform.base.BaseRequest;

import java.util.HashMap;

public class Request608 extends BaseRequest {
	private final short protocolId = 608;
	private HashMap params;

	public Request608() {
		this.params = new HashMap();
	}
}
