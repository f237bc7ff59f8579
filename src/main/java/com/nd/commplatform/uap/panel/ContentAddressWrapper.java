/*
 * Supplies a BaseRecord's text and image URL to ActivityBase for AddressContentView's description
 * binder. Both are read from the record at each call.
 */
package com.nd.commplatform.uap.panel;

import com.nd.commplatform.uap.ActivityBase;
import com.nd.commplatform.uap.model.BaseRecord;

final class ContentAddressWrapper extends ActivityBase
{
	final AddressContentView owner;
	
	ContentAddressWrapper(AddressContentView owner, BaseRecord addresser)
	{
		super(addresser);
		this.owner = owner;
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
