package com.nd.commplatform.account.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * Root menu of the account section. Every entry shares one click listener, which tells them apart
 * by the view clicked.
 */
public class AccountMenuPage extends NdFrameInnerContent {
    protected View accountItem;

    protected View passwordItem;

    protected View phoneItem;

    protected View emailItem;
    
    protected View realNameItem;

    View nicknameItem;

    View avatarItem;

    private TextView versionText;

    View logoutItem;

    View aboutItem;

    public AccountMenuPage(Context context) {
        super(context);
    }

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.nd3MoreMore, null);
    }

    @Override
    protected final void prepareLayout() {
        showTitleBar = true;
        showBackButton = false;
        titleText = getContext().getString(StringIds.nd2_detail_info);
        showRightButton = false;
        rightButtonText = null;
        rightButtonListener = null;
        // As the root page it has no back button and stays alive under the panels it opens.
        rootPage = true;
        keepAlive = true;
    }

    @Override
    protected final void onViewCreated(View rootView) {
        ButtonClickListener2 listener = new ButtonClickListener2(this);
        accountItem = rootView.findViewById(ViewIds.nd2_account_id_item);
        accountItem.setOnClickListener(listener);
        passwordItem = rootView.findViewById(ViewIds.nd2_password_item);
        passwordItem.setOnClickListener(listener);
        phoneItem = rootView.findViewById(ViewIds.nd2_phone_item);
        phoneItem.setOnClickListener(listener);
        emailItem = rootView.findViewById(ViewIds.nd2_email_item);
        emailItem.setOnClickListener(listener);
        realNameItem = rootView.findViewById(ViewIds.nd2_real_name_item);
        realNameItem.setOnClickListener(listener);
        nicknameItem = rootView.findViewById(ViewIds.nd2_nickname_item);
        nicknameItem.setOnClickListener(listener);
        avatarItem = rootView.findViewById(ViewIds.nd2_avatar_item);
        avatarItem.setOnClickListener(listener);
        versionText = (TextView) rootView.findViewById(ViewIds.nd2_sdk_version);
        logoutItem = rootView.findViewById(ViewIds.nd2_logout_item);
        logoutItem.setOnClickListener(listener);
        aboutItem = rootView.findViewById(ViewIds.nd2_aboutus_item);
        aboutItem.setOnClickListener(listener);
    }

    @Override
    protected final void onShowChanged(boolean visibility, int pre) {
        versionText.setText(CommPlatformFacade.getInstance().getSdkVersion());
    }
}
