/*
 * Receives a page of stranger search results for a UserSearchFrame. It replaces each stranger's
 * nickname with what CommonUtils.getRemarkOrDefault returns for that stranger's uin and current
 * nickname. It then hands the code and the same page object to the frame's loader.
 */
package com.nd.commplatform.friend.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdStrangerUserInfo;
import com.nd.commplatform.friend2.PagedListHelper;
import com.nd.commplatform.support.CommonUtils;

import java.util.List;

final class StrangerListCallback2 extends NdCallbackListener {
    
    final UserSearchFrame panel;
    
    StrangerListCallback2(UserSearchFrame userSearchFrame){
        panel = userSearchFrame;
    }

    @Override
    public final void onResult(int code, Object result) {
        NdPageList page = (NdPageList) result;
        PagedListHelper helper = panel.loader;
        // A null page skips the rename loop but is still forwarded below, so the loader receives
        // every result code; a null item list counts as size 0.
        if (page != null) {
            @SuppressWarnings("unchecked")
            List<NdStrangerUserInfo> strangers = page.getItems();
            int listSize = strangers == null ? 0 : strangers.size();
            for (int i = 0; i < listSize; i++) {
                NdStrangerUserInfo user = (NdStrangerUserInfo) strangers
                        .get(i);
                user.getBaseInfo().setNickName(
                        CommonUtils.getRemarkOrDefault(
                                user.getBaseInfo().getUin(),
                                user.getBaseInfo().getNickName()));
            }
        }
        helper.onLoadResult(code, page);
    }
}
