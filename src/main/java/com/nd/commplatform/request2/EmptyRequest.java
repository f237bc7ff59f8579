/*
 * A BaseRequest subclass whose only member is a no-argument constructor that calls super.
 */
package com.nd.commplatform.request2;

import com.nd.commplatform.base.BaseRequest;

public class EmptyRequest extends BaseRequest {
	
	public EmptyRequest() {
		super();
	}

	
	
}
