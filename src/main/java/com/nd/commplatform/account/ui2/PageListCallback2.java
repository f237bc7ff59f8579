/*
 * Forwards a page of recharge records, or the failure code, to the owner's listHelper after
 * casting the data to NdPageList.
 */
package com.nd.commplatform.account.ui2;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;

final class PageListCallback2 extends NdCallbackListener
{
	final RechargeRecordList owner;

	PageListCallback2(RechargeRecordList owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onResult(int code, Object data)
	{
		NdPageList pageData = (NdPageList)data;
		owner.listHelper.onLoadResult(code, pageData);
	}
}
