/*
 * Holds protocol number 607 and an empty parameter map, with no request or response logic of its
 * own.
 */
package com.nd.commplatform.payment.request;

import com.nd.commplatform.base.BaseRequest;

import java.util.HashMap;

public class Request607 extends BaseRequest {
	private final short protocolId = 607;
	private HashMap params;

	public Request607() {
		this.params = new HashMap();
	}
}
