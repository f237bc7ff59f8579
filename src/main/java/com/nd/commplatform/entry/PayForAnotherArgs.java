/*
 * Bundles an NdPayForAnotherRequest with two strings; the request is fixed at construction, while
 * both texts stay public and mutable.
 */
package com.nd.commplatform.entry;

final class PayForAnotherArgs {
	public PayForAnotherArgs(NdPayForAnotherRequest request,
			String primaryText, String secondaryText) {
		this.request = request;
		this.primaryText = primaryText;
		this.secondaryText = secondaryText;
	}

	final NdPayForAnotherRequest request;
	public String primaryText;
	public String secondaryText;
}
