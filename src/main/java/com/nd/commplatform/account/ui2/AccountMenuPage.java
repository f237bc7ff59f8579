/*
 * Builds a menu of clickable rows plus a text that shows the SDK version string from
 * CommPlatformFacade. onViewCreated looks up versionText and every row, so it must run before
 * onShowChanged. All nine rows share one ButtonClickListener2 that receives this page, and the row
 * fields are package-visible or protected.
 */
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
        loading = true;
        needsRefresh = false;
        label = getContext().getString(StringIds.nd3MoreMoreTitle);
        keepAlive = false;
        title = null;
        clickListener = null;
        dismissOnBack = true;
        scrollable = true;
    }

    @Override
    protected final void onViewCreated(View rootView) {
        // One listener built with this page is set on all nine rows; versionText gets none.
        ButtonClickListener2 listener = new ButtonClickListener2(this);
        accountItem = rootView.findViewById(ViewIds.nd3MoreMoreAccount);
        accountItem.setOnClickListener(listener);
        passwordItem = rootView.findViewById(ViewIds.nd3MoreMoreRecharge);
        passwordItem.setOnClickListener(listener);
        phoneItem = rootView.findViewById(ViewIds.nd3MoreMoreRecords);
        phoneItem.setOnClickListener(listener);
        emailItem = rootView.findViewById(ViewIds.nd3MoreMoreFeekback);
        emailItem.setOnClickListener(listener);
        realNameItem = rootView.findViewById(ViewIds.nd3MoreMoreVersion);
        realNameItem.setOnClickListener(listener);
        nicknameItem = rootView.findViewById(ViewIds.nd3MoreMorePermission);
        nicknameItem.setOnClickListener(listener);
        avatarItem = rootView.findViewById(ViewIds.nd3MoreMoreInfo);
        avatarItem.setOnClickListener(listener);
        // Display only: no listener is attached, and onShowChanged writes its text.
        versionText = (TextView) rootView.findViewById(ViewIds.nd3Sdkname);
        logoutItem = rootView.findViewById(ViewIds.nd3MoreChangeAccount);
        logoutItem.setOnClickListener(listener);
        aboutItem = rootView.findViewById(ViewIds.nd3MoreMoreAbout);
        aboutItem.setOnClickListener(listener);
    }

    @Override
    protected final void onShowChanged(boolean visibility, int pre) {
        // Runs on hide as well as on show, because visibility is not checked, and rewrites the SDK
        // version each time. versionText is only set once onViewCreated has run.
        versionText.setText(CommPlatformFacade.getInstance().getSdkVersion());
    }
}
