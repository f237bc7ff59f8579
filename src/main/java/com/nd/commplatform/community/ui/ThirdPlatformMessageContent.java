/*
 * Message editor for sending to users of one third-party platform. prepareLayout sets up the send
 * action with a BindAccountClickListener bound to this content. On show, it reads the user info
 * and platform stored under 109, titles the frame with the platform name, and takes the
 * parameters. It then starts a fetchGroupInfo request of type 1 with no id through a
 * RankPageInfoCallback registered with addCallback(0, …).
 */
package com.nd.commplatform.community.ui;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.entry.ThirdPlatformUserInfo;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class ThirdPlatformMessageContent extends NdFrameInnerContent {

    // Constructor

    public ThirdPlatformMessageContent(Context context) {
        super(context);
    }

    @Override
    protected final View createContentView(LayoutInflater paramLayoutInflater) {
        return paramLayoutInflater
                .inflate(LayoutIds.nd3MessageSend, null);
    }

    @Override
    protected final void prepareLayout() {
        // default prepare.

        this.loading = true;
        this.needsRefresh = true;
        this.keepAlive = true;
        this.title = getContext().getString(
                StringIds.nd3Send);
        this.clickListener = new BindAccountClickListener(this);
        this.dismissOnBack = true;
        this.scrollable = false;
    }

    // View
    EditText contentEdit;

    @Override
    protected final void onViewCreated(View view) {
        // default create view.
        contentEdit = (EditText) findViewById(ViewIds.nd3MessageContent);
        // The box holds at most 300 characters and is at least eight lines tall.
        contentEdit.setHint(StringIds.nd3SendMessageSendhintStr);
        contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                300) });
        contentEdit.setMinLines(8);
    }

    /**
     * Holds the single ThirdPlatformUserInfo passed in the parameters.
     */
    ThirdPlatformUserInfo userInfoList;
    NdCallbackListener callback;

	NdThirdPartyPlatform platform;

    @Override
    protected final void onShowChanged(boolean show, int domain) {
        if (show) {
            PanelParams param = PanelManager
                    .getParams(109);
            if (param != null) {
                userInfoList = (ThirdPlatformUserInfo) param
                        .getExtra("thirdPlatformUserInfoList");
                // platform is used for the title right away, so parameters under 109 must carry it
                // or getPlatformName fails.
                platform = (NdThirdPartyPlatform)param.getExtra("ndThirdPartyPlatform");
                
                Context context = getContext();
				String title = context.getString(
                		StringIds.nd3FriendMessageReceiverTitle,
						platform.getPlatformName());
                label = title;
                // Asks the frame to update so the platform title is shown.
                requestUpdate();
            }
            PanelManager.takeParams(109);

            // Unlike the title, this request runs on every show, even when no parameters were
            // found.
            RankPageInfoCallback callback = new RankPageInfoCallback(this);
            addCallback(0, callback);
            updateShowCount(true);
            CommPlatformFacade facade = CommPlatformFacade.getInstance();
            facade.fetchGroupInfo(1, (String) null, getContext(), callback);

        }
    }


}
