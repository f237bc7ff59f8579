package com.nd.commplatform.uap;

import com.nd.commplatform.friend2.OptionListSource;
import com.nd.commplatform.friend2.OptionListSource.ListItemInfo;
import com.nd.commplatform.uap.model.AddressRecord;
import com.nd.commplatform.uap.model.Addresser;
import com.nd.commplatform.uap.model.AwardAddresser;
import com.nd.commplatform.uap.model.AwardItem;
import com.nd.commplatform.uap.model.GeneralAddresser;

import java.util.List;

/**
 * Adapts an Addresser to the option list. Record-based getters return null when the addresser has
 * no record.
 */
final class AddressItemModel extends OptionListSource
{
	@Override
	public final String getId()
	{
		AddressRecord item = ((Addresser)data).getRecord();
		return item != null ? item.getUserId() : null;
	}
	
	@Override
	public final String getName()
	{
		return ((Addresser)data).getText();
	}

	@Override
	public final CharSequence getLabel()
	{
		return ((Addresser)data).getImageUrl();
	}

	@Override
	public final String getExtra()
	{
		AddressRecord item = ((Addresser)data).getRecord();
		return item != null ? item.getExtra() : null;
	}

	@Override
	public final void setExtra(String extra)
	{
		AddressRecord item = ((Addresser)data).getRecord();
		if (item != null)
			item.setExtra(extra);
	}

	@Override
	public final String getDescription()
	{
		AddressRecord item = ((Addresser)data).getRecord();
		return item != null ? item.getDisplayName() : null;
	}

	/**
	 * Only kinds 10001/10003/10005/10007/10009 (award lists, option id 1) and kind 1 (record
	 * lists, option id 0) produce options. Every other kind, or a null list, yields null. An empty
	 * list yields an empty array.
	 */
	@Override
	public final ListItemInfo[] getOptions()
	{
		int kind = ((Addresser)data).getKind();
		switch (kind)
		{
		// These kinds require data to be an AwardAddresser, otherwise the cast throws.
		case 10001:
		case 10003:
		case 10005:
		case 10007:
		case 10009:
		{
			List<AwardItem> list = ((AwardAddresser)data).getAwards();
			if (list != null)
			{
				final int len = list.size();
				ListItemInfo[] infos = new ListItemInfo[len];
				for (int i = 0; i < len; ++i)
				{
					ListItemInfo info = new ListItemInfo();
					AwardItem prize = list.get(i);
					// Id 1 marks an award option. The option name carries the award id.
					info.id = 1;
					info.name = prize.getId();
					info.description = prize.getExtra();
					infos[i] = info;
				}
				return infos;
			}
		}
		// Reached only when the award list is null, and it falls through to return null.
		break;
		
		// Kind 1 requires data to be a GeneralAddresser.
		case 1:
		{
			List<AddressRecord> list = ((GeneralAddresser)data).getRecords();
			if (list != null)
			{
				final int len = list.size();
				ListItemInfo[] infos = new ListItemInfo[len];
				for (int i = 0; i < len; ++i)
				{
					ListItemInfo info = new ListItemInfo();
					AddressRecord contact = list.get(i);
					// Id 0 marks a record option. The option name carries the user id.
					info.id = 0;
					info.name = contact.getUserId();
					info.description = contact.getExtra();
					infos[i] = info;
				}
				return infos;
			}
		}
		break;
		
		// These kinds are listed explicitly but give no options, the same as the default.
		case 2:
		case 3:
		case 10002:
		case 10004:
		case 10006:
		case 10008:
		case 10010:
			return null;
			
		default:
			break;			
		}
		
		return null;
	}
	
	/**
	 * Copies an option's description back onto the first award or record whose id matches
	 * option.name. The kinds match getOptions.
	 */
	@Override
	public final void addOption(ListItemInfo option)
	{
		int kind = ((Addresser)data).getKind();
		switch (kind)
		{
		case 10001:
		case 10003:
		case 10005:
		case 10007:
		case 10009:
		{
			List<AwardItem> list = ((AwardAddresser)data).getAwards();
			if (list != null)
			{
				final int len = list.size();
				// option.name must be non-null, because equals is called on it.
				String name = option.name;
				String description = option.description;
				for (int i = 0; i < len; ++i)
				{
					AwardItem award = list.get(i);
					if (name.equals(award.getId()))
					{
						award.setExtra(description);
						// Only the first match is updated. Later duplicates keep their old extra.
						break;
					}
				}
			}
		}
		break;
		
		case 1:
		{
			List<AddressRecord> list = ((GeneralAddresser)data).getRecords();
			if (list != null)
			{
				final int len = list.size();
				String name = option.name;
				String description = option.description;
				for (int i = 0; i < len; ++i)
				{
					AddressRecord contact = list.get(i);
					if (name.equals(contact.getUserId()))
					{
						contact.setExtra(description);
						break;
					}
				}
			}
		}
		break;
			
		default:
			break;			
		}
	}
}
