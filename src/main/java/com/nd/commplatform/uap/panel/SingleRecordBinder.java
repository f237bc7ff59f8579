package com.nd.commplatform.uap.panel;

import com.nd.commplatform.uap.ActivityContent;
import com.nd.commplatform.uap.model.AddressRecord;
import com.nd.commplatform.uap.model.GeneralAddresser;

import java.util.List;

/**
 * Content for a general addresser that shows details only when there is exactly one record.
 */
final class SingleRecordBinder extends ActivityContent
{
	final AddressAwardContent owner;
	
	SingleRecordBinder(AddressAwardContent owner, GeneralAddresser addresser)
	{
		super(addresser);
		this.owner = owner;
	}
	
	/**
	 * Returns null for null data, a null list, or a list with zero or more than one record. For
	 * example, 2 records give null.
	 */
	private AddressRecord getSingleRecord()
	{
		AddressRecord record = null;
		if (data != null)
		{
			List<AddressRecord> records = ((GeneralAddresser)data).getRecords();
			if (records != null && records.size() == 1)
				record = records.get(0);
		}
		
		return record;
	}
	
	@Override
	protected final String getText()
	{
		return ((GeneralAddresser)data).getText();
	}
	
	@Override
	protected final String getExtraTitle()
	{
		AddressRecord record = getSingleRecord();		
		return record != null ? record.getUserId() : null;
	}
	
	@Override
	protected final String getExtraInfo()
	{
		AddressRecord record = getSingleRecord();		
		return record != null ? record.getExtra() : null;
	}

	@Override
	protected final String getImageUrl()
	{
		return ((GeneralAddresser)data).getImageUrl();
	}

	/**
	 * When there is no single record, the extra text is dropped.
	 */
	@Override
	protected final void setExtraText(String extra)
	{
		AddressRecord record = getSingleRecord();
		if (record != null)
			record.setExtra(extra);
	}
}
