/*
 * Adapts the NdStrangerUserInfo held in the inherited data field to the row accessors of
 * ItemSource for a UserSearchFrame list. The title comes from the base info's nickname, the image
 * URL from its uin, and the subtitle from CommonUtils.getStrangerDescription with the frame's
 * context. getExtra and setExtra both read and write the base info's checksum, so a value set
 * through one is what the other returns.
 */
package com.nd.commplatform.friend.ui;

import com.nd.commplatform.friend2.ItemSource;
import com.nd.commplatform.entry.NdStrangerUserInfo;
import com.nd.commplatform.support.CommonUtils;

final class StrangerRowItem2 extends ItemSource {
    
    final UserSearchFrame panel;
    
    StrangerRowItem2(UserSearchFrame userSearchFrame){
        panel = userSearchFrame;
    }

    @Override
    public final String getExtra() {
        NdStrangerUserInfo stranger = (NdStrangerUserInfo) data;
        return stranger.getBaseInfo().getCheckSum();
    }

    @Override
    public final void setExtra(String remark) {
        NdStrangerUserInfo stranger = (NdStrangerUserInfo) data;
        stranger.getBaseInfo().setCheckSum(remark);
    }

    @Override
    public final CharSequence getSubtitle() {
        NdStrangerUserInfo stranger = (NdStrangerUserInfo) data;
        return CommonUtils.getStrangerDescription(
                panel.getContext(),
                stranger);
    }

    @Override
    public final String getTitle() {
        NdStrangerUserInfo stranger = (NdStrangerUserInfo) data;
        return stranger.getBaseInfo().getNickName();
    }

    @Override
    public final String getImageUrl() {
        NdStrangerUserInfo stranger = (NdStrangerUserInfo) data;
        return stranger.getBaseInfo().getUin();
    }
}
