/*
 * Shows one activity user in a user view. bindView puts the record's own text in the name field
 * when present, then starts a user-info request through sendVerifyCode with the record's name and
 * 5, with UserInfoListener receiving the result. showUserInfo and loadPortrait read userInfo, so
 * they can only run after that field is set. Tapping opens the user's profile.
 */
package com.nd.commplatform.uap;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.friend.ui.ProfileNavigator;
import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.uap.model.LabelRecord;
import com.nd.commplatform.uap.widget.NdActivityUserView;

public class ActivityUserBinder
implements View.OnClickListener {
    /**
     * Null until assigned from outside this class; showUserInfo and loadPortrait dereference it.
     */
    NdUserInfo userInfo;
    NdActivityUserView userView;
    LabelRecord item;

    public ActivityUserBinder(NdActivityUserView ndActivityUserView, LabelRecord labelRecord) {
        this.userView = ndActivityUserView;
        this.item = labelRecord;
    }

    void showUserInfo() {
        // The record's own text takes precedence over the nickname.
        if (this.item.getText() == null) {
            this.userView.nameView.setText(this.userInfo.getNickName());
        }
        // The level field is filled with the user's email value.
        this.userView.levelView.setText(this.userInfo.getEmail());
    }

    void loadPortrait() {
        CommPlatformFacade.getInstance();
        UserIconListener userPortraitListener = new UserIconListener(this);
        // The user's company value goes in as the second syncPortrait argument, the same field
        // UserItemDescriptor treats as its extra; UserIconListener receives the portrait.
        CommPlatformFacade.syncPortrait(this.item.getName(), this.userInfo.getCompany(), CommonUtils.getScreenLevel(this.userView.getContext()), this.userView.getContext(), userPortraitListener);
    }

    public final void bindView() {
        String text = this.item.getText();
        if (text != null) {
            this.userView.nameView.setText(text);
        }
        CommPlatformFacade.getInstance();
        UserInfoListener userInfoListener = new UserInfoListener(this);
        CommPlatformFacade.sendVerifyCode(this.item.getName(), 5, this.userView.getContext(), userInfoListener);
    }

    @Override
    public void onClick(View view) {
        ProfileNavigator.openProfile(this.item.getName());
    }
}
