/*
 * Callback that casts the loaded page to NdPageList and passes it with the result code to the rank
 * content's paged helper, leaving a failed or null page to that helper.
 */
package com.nd.commplatform.community.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;

final class PageListCallback2 extends NdCallbackListener {
    PageListCallback2(UserRankContent owner) {
        this.owner = owner;
    }

    final UserRankContent owner;

    @Override
    public final void onResult(int code, Object result) {
        NdPageList pageList = (NdPageList) result;
        owner.pagedHelper.onLoadResult(code, pageList);
    }
}
