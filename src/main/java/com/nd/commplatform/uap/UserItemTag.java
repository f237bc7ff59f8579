/*
 * Exposes a UserEntry to a list item. The title falls back to the user's nickname when the label
 * record has no text. Subtitle, image URL and extra are read from the entry's NdUserInfo, so they
 * need info to be set.
 */
package com.nd.commplatform.uap;

import com.nd.commplatform.friend2.ItemSource;
import com.nd.commplatform.support.CommonUtils;

final class UserItemTag extends ItemSource
{
	final UserListAdapter adapter;
	
	UserItemTag(UserListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public final CharSequence getSubtitle()
	{
		UserEntry data = (UserEntry)this.data;
		return CommonUtils.getUserDescription(adapter.controller.listView.getContext(), data.info);
	}
	
	@Override
	public final String getTitle()
	{
		UserEntry data = (UserEntry)this.data;
		String title = data.item.getText();
		return title != null ? title : data.info.getNickName();
	}
	
	@Override
	public final String getImageUrl()
	{
		UserEntry data = (UserEntry)this.data;
		return data.info.getUserId();
	}
	
	@Override
	public final String getExtra()
	{
		UserEntry data = (UserEntry)this.data;
		return data.info.getCompany();
	}
	
	/**
	 * Writes the same value to the user info's company and to the label record's code, keeping
	 * them equal, as UserIconListener also does.
	 */
	@Override
	public final void setExtra(String extra)
	{
		UserEntry data = (UserEntry)this.data;
		data.info.setCompany(extra);
		data.item.setCode(extra);
	}
}
