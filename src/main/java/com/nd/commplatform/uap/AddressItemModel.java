/*
 * Maps a BaseRecord onto the option-list fields and turns its kind-specific child list into
 * ListItemInfo options, then writes edited options back. The kind comes from getCount. Kind 1
 * means the record is a DetailListRecord with LabelRecord entries, and the odd kinds 10001 to
 * 10009 mean an ItemListRecord with TextRecord items. Reads and writes go straight to the record
 * objects, so edits made through setExtra or addOption change the shared model.
 */
package com.nd.commplatform.uap;

import com.nd.commplatform.friend2.OptionListSource;
import com.nd.commplatform.friend2.ListItemInfo;
import com.nd.commplatform.uap.model.LabelRecord;
import com.nd.commplatform.uap.model.BaseRecord;
import com.nd.commplatform.uap.model.ItemListRecord;
import com.nd.commplatform.uap.model.TextRecord;
import com.nd.commplatform.uap.model.DetailListRecord;

import java.util.List;

/**
 * Adapts a BaseRecord to the option list. Record-based getters return null when the addresser has
 * no record.
 */
final class AddressItemModel extends OptionListSource
{
	@Override
	public final String getImageUrl()
	{
		LabelRecord item = ((BaseRecord)data).getDetail();
		return item != null ? item.getName() : null;
	}
	
	@Override
	public final String getName()
	{
		return ((BaseRecord)data).getText();
	}

	/**
	 * Returns the record's own getImageUrl value, while getImageUrl above reads the name of the
	 * detail record.
	 */
	@Override
	public final CharSequence getSubtitle()
	{
		return ((BaseRecord)data).getImageUrl();
	}

	@Override
	public final String getExtra()
	{
		LabelRecord item = ((BaseRecord)data).getDetail();
		return item != null ? item.getCode() : null;
	}

	/**
	 * Mutates the shared detail record, so a following getExtra returns the new code.
	 */
	@Override
	public final void setExtra(String extra)
	{
		LabelRecord item = ((BaseRecord)data).getDetail();
		if (item != null)
			item.setCode(extra);
	}

	@Override
	public final String getTitle()
	{
		LabelRecord item = ((BaseRecord)data).getDetail();
		return item != null ? item.getText() : null;
	}

	/**
	 * Builds a new array on each call. For example, kind 10003 with two items gives two entries
	 * with id 1, and kind 1 entries get id 0. A null list gives null, while an empty list gives a
	 * zero-length array.
	 */
	@Override
	public final ListItemInfo[] getOptions()
	{
		// Only kind 1 and the odd kinds 10001 to 10009 can produce options; every other value
		// returns null.
		int kind = ((BaseRecord)data).getCount();
		switch (kind)
		{
		// These kinds require data to be an ItemListRecord, otherwise the cast throws.
		case 10001:
		case 10003:
		case 10005:
		case 10007:
		case 10009:
		{
			List<TextRecord> list = ((ItemListRecord)data).getItems();
			if (list != null)
			{
				final int len = list.size();
				ListItemInfo[] infos = new ListItemInfo[len];
				for (int i = 0; i < len; ++i)
				{
					ListItemInfo info = new ListItemInfo();
					TextRecord prize = list.get(i);
					info.id = 1;
					info.name = prize.getTitle();
					info.description = prize.getExtra();
					infos[i] = info;
				}
				return infos;
			}
		}
		break;
		
		// Kind 1 requires data to be a DetailListRecord.
		case 1:
		{
			List<LabelRecord> list = ((DetailListRecord)data).getEntries();
			if (list != null)
			{
				final int len = list.size();
				ListItemInfo[] infos = new ListItemInfo[len];
				for (int i = 0; i < len; ++i)
				{
					ListItemInfo info = new ListItemInfo();
					LabelRecord contact = list.get(i);
					info.id = 0;
					info.name = contact.getName();
					info.description = contact.getCode();
					infos[i] = info;
				}
				return infos;
			}
		}
		break;
		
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
	 * Copies option.description onto the first entry whose title (or, for kind 1, name) equals
	 * option.name. Later duplicates are untouched, and a missing match or any other kind changes
	 * nothing.
	 */
	@Override
	public final void addOption(ListItemInfo option)
	{
		int kind = ((BaseRecord)data).getCount();
		switch (kind)
		{
		case 10001:
		case 10003:
		case 10005:
		case 10007:
		case 10009:
		{
			List<TextRecord> list = ((ItemListRecord)data).getItems();
			if (list != null)
			{
				final int len = list.size();
				// option.name must not be null, because equals is called on it.
				String name = option.name;
				String description = option.description;
				for (int i = 0; i < len; ++i)
				{
					TextRecord award = list.get(i);
					if (name.equals(award.getTitle()))
					{
						award.setExtra(description);
						break;
					}
				}
			}
		}
		break;
		
		case 1:
		{
			List<LabelRecord> list = ((DetailListRecord)data).getEntries();
			if (list != null)
			{
				final int len = list.size();
				String name = option.name;
				String description = option.description;
				for (int i = 0; i < len; ++i)
				{
					LabelRecord contact = list.get(i);
					if (name.equals(contact.getName()))
					{
						contact.setCode(description);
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
