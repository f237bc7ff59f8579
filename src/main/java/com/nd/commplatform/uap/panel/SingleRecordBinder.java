/*
 * Feeds ActivityContent from a DetailListRecord. Text and image come from the record itself, while
 * the extra title, extra info and extra-text writes use its entry only when exactly one exists.
 * AddressAwardContent pairs it with ActivityImageBinder for kind 1 records.
 */
package com.nd.commplatform.uap.panel;

import com.nd.commplatform.uap.ActivityContent;
import com.nd.commplatform.uap.model.LabelRecord;
import com.nd.commplatform.uap.model.DetailListRecord;

import java.util.List;

final class SingleRecordBinder extends ActivityContent
{
	final AddressAwardContent owner;
	
	SingleRecordBinder(AddressAwardContent owner, DetailListRecord addresser)
	{
		super(addresser);
		this.owner = owner;
	}
	
	/**
	 * For example, with two entries getExtraTitle and getExtraInfo return null and setExtraText
	 * does nothing. getText and getImageUrl, unlike this helper, need data to be non-null.
	 */
	private LabelRecord getSingleRecord()
	{
		LabelRecord record = null;
		if (data != null)
		{
			List<LabelRecord> records = ((DetailListRecord)data).getEntries();
			if (records != null && records.size() == 1)
				record = records.get(0);
		}
		
		return record;
	}
	
	@Override
	protected final String getText()
	{
		return ((DetailListRecord)data).getText();
	}
	
	@Override
	protected final String getExtraTitle()
	{
		LabelRecord record = getSingleRecord();		
		return record != null ? record.getName() : null;
	}
	
	@Override
	protected final String getExtraInfo()
	{
		LabelRecord record = getSingleRecord();		
		return record != null ? record.getCode() : null;
	}

	@Override
	protected final String getImageUrl()
	{
		return ((DetailListRecord)data).getImageUrl();
	}

	@Override
	protected final void setExtraText(String extra)
	{
		LabelRecord record = getSingleRecord();
		if (record != null)
			record.setCode(extra);
	}
}
