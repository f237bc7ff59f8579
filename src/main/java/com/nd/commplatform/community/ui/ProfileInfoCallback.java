package com.nd.commplatform.community.ui;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.support.AccountHolder;
import com.nd.commplatform.support.CommonUtils;

/**
 * Stores the loaded profile, shows its nickname as name and its email (the mood) as signature, then starts loading the
 * portrait; the progress indicator stays up until that load finishes.
 */
final class ProfileInfoCallback extends NdCallbackListener {
    final AchievementPanel owner;

    ProfileInfoCallback(AchievementPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onResult(int resultCode, Object data) {
        NdUserInfo user = (NdUserInfo) data;
        if (resultCode == 0 && user != null) {
            owner.userInfo = user;
            AccountHolder.getInstance().setUserInfo(user);
            owner.nameView.setText(user.getNickName());
            // An email (the mood) that is blank or only whitespace leaves the signature unchanged.
            if (user.getEmail() != null
                    && !user.getEmail().trim().equals("".trim())) {
                owner.signatureView.setText(user.getEmail());
            }
            CommPlatformFacade instance = CommPlatformFacade.getInstance();
            instance = CommPlatformFacade.getInstance();

            String toAccountName = CommPlatformFacade.getLoginName();

            CommPlatformFacade.syncPortrait(toAccountName, user.getCompany(), CommonUtils
                    .getScreenLevel(owner.getContext()),
                    owner.getContext(), owner.userCallback);
        } else {
            // Only a failed load hides progress here; on success the portrait callback hides it.
            owner.updateShowCount(false);
        }
    }
}
