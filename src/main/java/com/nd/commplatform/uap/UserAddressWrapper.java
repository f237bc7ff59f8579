package com.nd.commplatform.uap;

import com.nd.commplatform.uap.model.Addresser;

/**
 * Exposes an Addresser's text and image URL to ActivityBase, and keeps its list controller.
 */
final class UserAddressWrapper extends ActivityBase
{
	final ActivityListController controller;
	
	UserAddressWrapper(ActivityListController controller, Addresser addresser)
	{
		super(addresser);
		this.controller = controller;
	}

	@Override
	protected final String getText()
	{
		return ((Addresser)data).getText();
	}

	@Override
	protected final String getImageUrl()
	{
		return ((Addresser)data).getImageUrl();
	}	
}
