/*
 * Forwards the result of an achievement page request to the owning list view's adapter, passing
 * the result code and the page list unchanged; a null result reaches the adapter as null.
 */
package com.nd.commplatform.community.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;

final class AchievementPageCallback extends NdCallbackListener {
    final AppAchieveListView owner;

    AchievementPageCallback(AppAchieveListView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onResult(int resultCode, Object data) {
        NdPageList list = (NdPageList) data;
        owner.adapter.onLoadResult(resultCode, (NdPageList) list);
    }
}
