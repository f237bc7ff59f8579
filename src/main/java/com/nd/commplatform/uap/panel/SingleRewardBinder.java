/*
 * Feeds ActivityContent from an ItemListRecord. Text and image come from the record, while the
 * extra title, extra info and extra-text writes use its item only when the list holds exactly one.
 * AddressAwardContent pairs it with ActivityCoverBinder for the odd reward kinds.
 */
package com.nd.commplatform.uap.panel;

import com.nd.commplatform.uap.ActivityContent;
import com.nd.commplatform.uap.model.ItemListRecord;
import com.nd.commplatform.uap.model.TextRecord;

import java.util.List;

final class SingleRewardBinder extends ActivityContent
{
	final AddressAwardContent owner;
	
	SingleRewardBinder(AddressAwardContent owner, ItemListRecord addresser)
	{
		super(addresser);
		this.owner = owner;
	}
	
	/**
	 * For example, zero or two items make the extra getters return null and setExtraText do
	 * nothing. The other getters need data to be non-null.
	 */
	private TextRecord getSingleReward()
	{
		TextRecord reward = null;
		if (data != null)
		{
			List<TextRecord> rewards = ((ItemListRecord)data).getItems();
			if (rewards != null && rewards.size() == 1)
				reward = rewards.get(0);
		}

		return reward;
	}
	
	@Override
	protected final String getText()
	{
		return ((ItemListRecord)data).getText();
	}
	
	@Override
	protected final String getExtraTitle()
	{
		TextRecord reward = getSingleReward();		
		return reward != null ? reward.getTitle() : null;
	}
	
	@Override
	protected final String getExtraInfo()
	{
		TextRecord reward = getSingleReward();		
		return reward != null ? reward.getExtra() : null;
	}

	@Override
	protected final String getImageUrl()
	{
		return ((ItemListRecord)data).getImageUrl();
	}
	
	@Override
	protected final void setExtraText(String extra)
	{
		TextRecord reward = getSingleReward();
		if (reward != null)
			reward.setExtra(extra);
	}
}
