/*
 * Detail frame for one system message. Once the show animation finishes, it reads a MessageModel
 * from params 3019 under key "Key" and takes those params. If a message is present, it binds that
 * message into appView through a new SysMessageAppPresenter. It also writes the summary into
 * titleView and the time into bodyView.
 */
package com.nd.commplatform.message.ui;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.message.tag.MessageModel;
import com.nd.commplatform.message.widget.NdSysMessageAppView;
import com.nd.commplatform.message.widget.SysMessageAppPresenter;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class SysMessageDetailView extends NdFrameInnerContent {

    private NdSysMessageAppView appView;
    private SysMessageAppPresenter contentBinder;

    private TextView titleView;
    private MessageModel message;
    private TextView bodyView;

    public SysMessageDetailView(Context context) {
        super(context);
    }

    @Override
    protected final View createContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(
                LayoutIds.nd3SysmessageDetailAction, null);
    }

    @Override
    protected final void prepareLayout() {
        Context context = super.getContext();
        loading = true;
        needsRefresh = true;
        label = context.getString(StringIds.nd3SysMessageTitle);
        keepAlive = false;
        this.title = null;
        this.clickListener = null;
        dismissOnBack = true;
        scrollable = false;
    }

    @Override
    protected final void onViewCreated(View view) {
        this.appView = (NdSysMessageAppView) findViewById(ViewIds.nd3SysmessageHeadLayout);

        this.titleView = (TextView) findViewById(ViewIds.nd3SysmessageUserNickname);
        // HideReturnsTransformationMethod hides carriage-return characters in the title text.
        titleView.setTransformationMethod(HideReturnsTransformationMethod
                .getInstance());

        this.bodyView = (TextView) findViewById(ViewIds.nd3SysmessgeContent);
    }

    @Override
    protected final void onShowChanged(boolean animFinished, int direction) {
        if (animFinished) {
            PanelParams panelParams = PanelManager.getParams(3019);
            if (panelParams != null) {
                // Without params, message keeps the value from an earlier show, and that one is
                // bound again.
                message = (MessageModel) panelParams.getExtra("Key");
            }
            PanelManager.takeParams(3019);
            if (message != null) {
                // A new presenter is built on every finished show with a message, replacing the
                // previous contentBinder.
                contentBinder = new SysMessageAppPresenter(
                        appView, message);
                contentBinder.bind();
                titleView.setText(message.getSummary());
                bodyView.setText(message.getTime());
            }
        }
    }

}
