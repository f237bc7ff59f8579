/*
 * Receives the recent-records list that BindListCallback requested, clears the callback under key
 * 2, and stores the result as the owner's pendingList. On success it also refreshes the bind view.
 */
package com.nd.commplatform.account.ui2;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.support.ToastHelper;

import java.util.List;
import java.util.Vector;

final class ListLoadCallback extends NdCallbackListener
{
	final BindingStatusContent owner;

	ListLoadCallback(BindingStatusContent owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onResult(int code, Object list)
	{
		@SuppressWarnings("unchecked")
		List<NdThirdAccountTypeInfo> typeList = (List<NdThirdAccountTypeInfo>)list;
		owner.updateShowCount(false);
		owner.removeCallback(2);
		if (code == 0) {
			// On success the list is stored as given, even null, which ActionClickListener treats
			// as nothing to bind.
			owner.pendingList = typeList;
			owner.updateBindView(owner.pendingList);
		} else {
			// On failure an empty list replaces any earlier one, and the bind view is not
			// refreshed.
			owner.pendingList = new Vector<NdThirdAccountTypeInfo>();
			ToastHelper.showErrorCode(owner.getContext(), code);
		}
	}
}
