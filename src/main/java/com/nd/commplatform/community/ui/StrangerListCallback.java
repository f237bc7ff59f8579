/*
 * Callback for a page of strangers that rewrites each user's nickname to whatever
 * getRemarkOrDefault returns for that uin, then hands the page and result code to the owner's
 * paged adapter. A null page or null item list skips the rewrite, but the helper is still called
 * with the code.
 */
package com.nd.commplatform.community.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdStrangerUserInfo;
import com.nd.commplatform.friend2.PagedListHelper;
import com.nd.commplatform.support.CommonUtils;

import java.util.List;

final class StrangerListCallback extends NdCallbackListener {
    StrangerListCallback(AppListView owner) {
        this.owner = owner;
    }

    final AppListView owner;

    @Override
    public final void onResult(int code, Object result) {
        NdPageList pl = (NdPageList) result;
        PagedListHelper helper = owner.adapter;
        if (pl != null) {
            List items = pl.getItems();
            if (items != null) {
                NdStrangerUserInfo usr;
                int s = items.size();
                // Items are changed in place, so the helper receives the page with the rewritten
                // names.
                for (int i = 0; i < s; ++i) {
                    usr = (NdStrangerUserInfo) items.get(i);
                    // Show the remark instead of the nickname where one is set.
                    String name = CommonUtils.getRemarkOrDefault(usr.getBaseInfo().getUin(),
                            usr.getBaseInfo().getNickName());
                    usr.getBaseInfo().setNickName(name);
                }
            }
        }
        helper.onLoadResult(code, pl);
    }
}
