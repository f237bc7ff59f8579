/*
 * Receives a page of results for a DynamicListFrame. It casts the result to NdPageList and lets
 * DynamicListFrame.applyOwnerInfo update the frame from it. It then passes the code and the page
 * converted by ActivityTranslator to the frame's PagedListHelper.
 */
package com.nd.commplatform.friend.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.friend2.PagedListHelper;
import com.nd.commplatform.uap.ActivityTranslator;

final class FriendListCallback2 extends NdCallbackListener {
    
    final DynamicListFrame panel;
    
    FriendListCallback2(DynamicListFrame dynamicListFrame){
        panel = dynamicListFrame;
    }

    @Override
    public final void onResult(int code, Object result) {
        NdPageList page = (NdPageList) result;
        DynamicListFrame.applyOwnerInfo(panel, page);
        PagedListHelper pagedListHelper = panel.loader;
        panel.listView.getContext();
        pagedListHelper.onLoadResult(code, ActivityTranslator.translatePage(page));
    }
}
