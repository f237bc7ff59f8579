package com.nd.commplatform.uap.panel;

import com.nd.commplatform.uap.ActivityContent;
import com.nd.commplatform.uap.model.AwardAddresser;
import com.nd.commplatform.uap.model.AwardItem;

import java.util.List;

/**
 * Content for an award addresser that shows details only when there is exactly one award.
 */
final class SingleRewardBinder extends ActivityContent
{
	final AddressAwardContent owner;
	
	SingleRewardBinder(AddressAwardContent owner, AwardAddresser addresser)
	{
		super(addresser);
		this.owner = owner;
	}
	
	/**
	 * Returns null unless the list holds exactly one award. An empty list or 3 awards both give
	 * null.
	 */
	private AwardItem getSingleReward()
	{
		AwardItem reward = null;
		if (data != null)
		{
			List<AwardItem> rewards = ((AwardAddresser)data).getAwards();
			if (rewards != null && rewards.size() == 1)
				reward = rewards.get(0);
		}

		return reward;
	}
	
	@Override
	protected final String getText()
	{
		return ((AwardAddresser)data).getText();
	}
	
	@Override
	protected final String getExtraTitle()
	{
		AwardItem reward = getSingleReward();		
		return reward != null ? reward.getId() : null;
	}
	
	@Override
	protected final String getExtraInfo()
	{
		AwardItem reward = getSingleReward();		
		return reward != null ? reward.getExtra() : null;
	}

	@Override
	protected final String getImageUrl()
	{
		return ((AwardAddresser)data).getImageUrl();
	}
	
	/**
	 * When there is no single award, the extra text is dropped.
	 */
	@Override
	protected final void setExtraText(String extra)
	{
		AwardItem reward = getSingleReward();
		if (reward != null)
			reward.setExtra(extra);
	}
}
