/*
 * Renders one row per UserEntry held by the controller, drives each row's load state, and binds
 * only rows whose user info has arrived. Row views are inflated once with a BaseUserHolder tag and
 * then recycled. Every getView resets click and selection state before applying the row's state,
 * so a reused view never keeps a loaded row's binding.
 */
package com.nd.commplatform.uap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.nd.commplatform.friend2.BaseUserHolder;
import com.nd.commplatform.res.DrawableIds;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.widget.NdUserListItem;

final class UserListAdapter extends ArrayAdapter
{
	final ActivityListController controller;
	
	UserListAdapter(ActivityListController controller, Context context)
	{
		// Both resource ids are 0 because getView inflates its own layout, and getCount reads
		// controller.rows rather than the ArrayAdapter's list.
		super(context, 0, 0);
		this.controller = controller;
	}
	
	@Override
	public final int getCount()
	{
		return controller.rows != null ? controller.rows.size() : 0;
	}
	
	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		Context context = controller.listView.getContext();
		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			NdUserListItem item = (NdUserListItem)inflater.inflate(LayoutIds.nd3UserItem, null);
			item.setBackgroundResource(DrawableIds.nd3UserItemBg);
			// The holder and its UserItemTag are created once per inflated view and reused
			// whenever the view is recycled.
			item.setTag(new BaseUserHolder(item, new UserItemTag(this)));
			convertView = item;
		}
		
		// Cleared because a recycled view may still carry the controller listener from a loaded
		// row; only state 2 sets it again.
		convertView.setOnClickListener(null);
		
		BaseUserHolder holder = (BaseUserHolder)convertView.getTag();
		holder.setPosition(position);

		holder.setSelected(false);
		UserEntry entry = controller.getRow(position);
		// State 0 becomes 1 before finishLoading, so a later getView for the same row takes the
		// state-1 branch and does not call finishLoading again.
		if (0 == entry.state)
		{
			entry.state = 1;
			controller.finishLoading();
			holder.clear();
		}
		else if (1 == entry.state)
		{
			holder.clear();
		}
		else if (2 == entry.state)
		{
			holder.setSelected(true);
			holder.bind(entry);
			convertView.setOnClickListener(controller);
		}
		
		return convertView;
	}
}
