/*
 * Receives the list of bound third-party account types and stores it in the owner as bindedList.
 * On success it starts the second request, fetchRecentRecords, whose answer ListLoadCallback
 * handles. On failure both owner lists are reset to empty Vectors and the bound area is hidden.
 */
package com.nd.commplatform.account.ui2;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.support.ToastHelper;

import java.util.List;
import java.util.Vector;

final class BindListCallback extends NdCallbackListener
{
	final BindingStatusContent owner;

	BindListCallback(BindingStatusContent owner)
	{
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onResult(int code, Object list)
	{
		List<NdThirdAccountTypeInfo> typeList = (List<NdThirdAccountTypeInfo>)list;
		owner.updateShowCount(false);
		if (code == 0) {
			// A null list on success is stored as an empty Vector, so bindedList is never null
			// after this callback.
			if (null == typeList) {
				owner.bindedList = new Vector<NdThirdAccountTypeInfo>();
			} else {
				owner.bindedList = typeList;
			}

			final ListLoadCallback listCallback = new ListLoadCallback(owner);
			owner.updateShowCount(false);
			// The follow-up callback is registered under key 2 before the request starts, and
			// ListLoadCallback removes it by the same key.
			owner.addCallback(2, listCallback);
			owner.updateShowCount(true);

			CommPlatformFacade.getInstance()
				.fetchRecentRecords(owner.getContext(), listCallback);
		} else {
			owner.bindedList = new Vector<NdThirdAccountTypeInfo>();
			owner.pendingList = new Vector<NdThirdAccountTypeInfo>();
			owner.bindedArea.setVisibility(View.GONE);
			ToastHelper.showErrorCode(owner.getContext(), code);
		}
	}
}
