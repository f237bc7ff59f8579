/*
 * Receives a batch of user infos and attaches each one to every not-yet-loaded row whose label
 * name equals the info's user id, marking those rows loaded. It refreshes the list when any row
 * changed. Each successful result schedules UserListRefresher one second later.
 */
package com.nd.commplatform.uap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.support.ToastHelper;

import java.util.List;

final class UserListLoadListener extends NdCallbackListener
{
	final ActivityListController controller;
	
	UserListLoadListener(ActivityListController controller)
	{
		this.controller = controller;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onResult(int code, Object data)
	{
		List<NdUserInfo> infos = (List<NdUserInfo>)data;
		// On failure it shows the error code and schedules no further refresh.
		if (code != 0 || infos == null)
		{
			ToastHelper.showErrorCode(controller.listView.getContext(), code);
		}
		else
		{
			int updated = 0;
			final int count = infos.size();			
			for (int i = 0; i < count; ++i)
			{
				NdUserInfo info = infos.get(i);
				int size = controller.rows.size();
				// Every pending row is checked, so rows sharing a name all get the same info. For
				// example, two rows named u1 and one info for u1 give updated = 2.
				for (int j = 0; j < size; ++j)
				{
					UserEntry entry = controller.rows.get(j);
					if (2 == entry.state)
						continue;
					
					String userId = info.getUserId();
					if (userId != null && userId.equals(entry.item.getName()))
					{
						entry.info = info;
						entry.state = 2;
						++updated;
					}
				}
			}
			
			if (updated > 0)
				controller.adapter.notifyDataSetChanged();
			
			// Rescheduled after every successful result, even when updated is 0.
			controller.listView.postDelayed(new UserListRefresher(this), 1000);
		}
	}
}
