/*
 * Fills the owning detail content from a loaded user record: the nickname, the address, a sex
 * label, a formatted birthday and a description without age, each in its own view. The show count
 * is released first, and a non-zero code shows an error toast, but any non-null user is still
 * displayed.
 */
package com.nd.commplatform.community.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.support.ToastHelper;

final class ProfileDetailCallback extends NdCallbackListener {
    final UserDetailContent owner;

    ProfileDetailCallback(UserDetailContent owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onResult(int resultCode, Object data) {
        NdUserInfo user = (NdUserInfo) data;
        owner.updateShowCount(false);
        if (resultCode != 0) {
            ToastHelper.showErrorCode(owner.getContext(),
                    resultCode);
        }
        if (user != null) {
            owner.nameView.setText(user.getNickName());
            owner.idView.setText(user.getAddress());
            // Only Male and Female set a label; any other sex value leaves the rank view's earlier
            // text in place.
            if (user.getSex() == NdSex.Male) {
                owner.rankView.setText(owner.getContext().getResources().getString(
                        StringIds.nd3MoreInfoSexMale));
            } else if (user.getSex() == NdSex.Female) {
                owner.rankView.setText(owner.getContext().getString(
                        StringIds.nd3MoreInfoSexFemale));
            }
            // The birthday and the age-free description are both built by CommonUtils from the
            // whole user record.
            String birth = CommonUtils.getFormattedBirthday(user);
            owner.scoreView.setText(birth);
            String location = CommonUtils
                    .getUserDescriptionNoAge(owner
                            .getContext(), user);
            owner.timeView.setText(location);
        }
    }
}
