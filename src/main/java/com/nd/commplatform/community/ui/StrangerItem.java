/*
 * List item source that shows the NdStrangerUserInfo held in the inherited data field: the title
 * is its nickname, the subtitle a description built with the owner view's context, the image URL
 * its uin and the extra its checksum. Every accessor casts data, so data must hold a stranger info
 * before the list reads the item.
 */
package com.nd.commplatform.community.ui;

import com.nd.commplatform.entry.NdStrangerUserInfo;
import com.nd.commplatform.friend2.ItemSource;
import com.nd.commplatform.support.CommonUtils;

final class StrangerItem extends ItemSource {
    StrangerItem(AppListView owner) {
        this.owner = owner;
    }

    final AppListView owner;

    @Override
    public final String getExtra() {
        return ((NdStrangerUserInfo) data).getBaseInfo().getCheckSum();
    }

    @Override
    public final void setExtra(String extra) {
        NdStrangerUserInfo info =
                (NdStrangerUserInfo) data;
        info.getBaseInfo().setCheckSum(extra);
    }

    @Override
    public final CharSequence getSubtitle() {
        return CommonUtils.getStrangerDescription(owner.getContext(),
                (NdStrangerUserInfo) data);
    }

    @Override
    public final String getTitle() {
        return ((NdStrangerUserInfo) data).getBaseInfo().getNickName();
    }

    @Override
    public final String getImageUrl() {
        return ((NdStrangerUserInfo) data).getBaseInfo().getUin();
    }
}
