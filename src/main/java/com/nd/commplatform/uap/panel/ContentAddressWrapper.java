package com.nd.commplatform.uap.panel;

import com.nd.commplatform.uap.ActivityBase;
import com.nd.commplatform.uap.model.Addresser;

/**
 * Gives ActivityBase the addresser's text and image URL for the detail panel.
 */
final class ContentAddressWrapper extends ActivityBase
{
	final AddressContentView owner;
	
	ContentAddressWrapper(AddressContentView owner, Addresser addresser)
	{
		super(addresser);
		this.owner = owner;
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
