/*
 * Forwards a paged record result to the owning PayRecordListPage's recordLoader, passing the
 * result code unchanged. obj must be an NdPageList or null, or the cast throws.
 */
package com.nd.commplatform.account.ui2;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;

// Referenced classes of package com.nd.commplatform.account.ui2:
//			PayRecordListPage

final class PageListCallback extends NdCallbackListener {

	final PayRecordListPage owner;

	PageListCallback(PayRecordListPage payrecordlistpage) {
		owner = payrecordlistpage;
	}

	@Override
	public final void onResult(int i, Object obj) {
		NdPageList ndpagelist = (NdPageList) obj;
		owner.recordLoader.onLoadResult(i, ndpagelist);
	}
}
