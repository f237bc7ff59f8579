package com.nd.commplatform.uap;

import com.nd.commplatform.uap.model.BaseRecord;

/**
 * Exposes a BaseRecord's text and image URL to ActivityBase, and keeps its list controller.
 */
final class UserAddressWrapper extends ActivityBase
{
	final ActivityListController controller;
	
	UserAddressWrapper(ActivityListController controller, BaseRecord addresser)
	{
		super(addresser);
		this.controller = controller;
	}

	@Override
	protected final String getText()
	{
		return ((BaseRecord)data).getText();
	}

	@Override
	protected final String getImageUrl()
	{
		return ((BaseRecord)data).getImageUrl();
	}	
}
