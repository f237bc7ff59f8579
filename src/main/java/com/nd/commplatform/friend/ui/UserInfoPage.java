/*
 * Shows a user's profile on top of the base profile view. When shown, it reads a uin from panel
 * params under key 3006 and points the achievement and leaderboard holders at it. It then loads
 * the module switches and starts a CommPlatformFacade.sendVerifyCode request handled by a
 * UserInfoLoadCallback. onViewCreated hides several base-view controls and attaches click
 * listeners built with this page.
 */
package com.nd.commplatform.friend.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.community.ui.UserProfileContent;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.AccountHolder;

public class UserInfoPage extends UserProfileContent {
    private View detailView;
    private String defaultTitle;
    NdUserInfo userInfo;
    String uin;

    public UserInfoPage(Context context) {
        super(context);
    }

    /**
     * Reads the nickname from userInfo, which must be set before this runs, or the call throws.
     */
    static void showNickname(UserInfoPage page) {
        page.nicknameView.setText(page.userInfo.getNickName());
    }

    @Override
    protected final View createContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(LayoutIds.nd3PersonInfoDetail, null);
    }

    @Override
    protected final void prepareLayout() {
        this.loading = true;
        this.needsRefresh = true;
        this.label = this.defaultTitle;
        this.keepAlive = true;
        this.title = super.getContext().getString(StringIds.nd3Sendmsge);
        this.clickListener = new MessageClickListener(this);
        this.dismissOnBack = true;
        this.scrollable = true;
    }

    @Override
    protected final void onShowChanged(boolean shown, int i) {
        if (shown) {
            PanelParams params = PanelManager.getParams(3006);
            if (params != null) {
                this.uin = (String) params.getExtra("Uin");
            }
            // The params are taken after reading; without new params the uin keeps its previous
            // value.
            PanelManager.takeParams(3006);
            if (this.uin != null) {
                this.achievementHolder.setKey(this.uin);
                this.achievementHolder.updateView(true);
                this.leaderboardHolder.setKey(this.uin);
                this.leaderboardHolder.updateView(true);
                AccountHolder.getInstance().loadModuleSwitch(getContext(), new ModuleSwitchHandler(this));
                CommPlatformFacade.getInstance();
                UserInfoLoadCallback userInfoLoadCallback = new UserInfoLoadCallback(this);
                addGlobalCallback(userInfoLoadCallback);
                updateShowCount(true);
                CommPlatformFacade.sendVerifyCode(this.uin, 5, super.getContext(), userInfoLoadCallback);
            }
        }
    }

    @Override
    protected final void onViewCreated(View view) {
        // The superclass setup runs first, before the fields below are adjusted.
        super.onViewCreated(view);
        this.detailView = findViewById(ViewIds.nd3PersonInfoLayout);
        this.detailView.setOnClickListener(new NoteClickListener(this));
        this.inviteButton.setVisibility(View.GONE);
        this.vipIcon.setVisibility(View.GONE);
        // Clearing the listener makes the account row do nothing on this page.
        this.accountRow.setOnClickListener(null);
        this.phoneBindPanel.setVisibility(View.VISIBLE);
        this.actionRow.setVisibility(View.GONE);
        this.unbindButton.setVisibility(View.GONE);
        this.settingsRow.setOnClickListener(new MapOpenClickListener(this));
        this.phoneBindPanel.setOnClickListener(new ReportClickListener(this));
        // An empty nickname or status shows the secret hint instead.
        this.nicknameView.setHint(StringIds.nd3Secret);
        this.statusView.setHint(StringIds.nd3Secret);
    }
}
