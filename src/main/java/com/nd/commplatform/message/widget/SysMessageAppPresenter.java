/*
 * Binds one system message to its row view. It sets the title, shows or hides the action image
 * based on the status text, and starts an app sync whose callback fills in the icon. Tapping an
 * actionable row opens the app named by the status text.
 */
package com.nd.commplatform.message.widget;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.message.tag.MessageModel;
import com.nd.commplatform.webview.AppCenterBridge;

public class SysMessageAppPresenter
implements View.OnClickListener {
    /**
     * Package-private so AppIconCallback can reach the view and the message after the sync
     * completes.
     */
    NdSysMessageAppView view;
    MessageModel item;

    public SysMessageAppPresenter(NdSysMessageAppView ndSysMessageAppView, MessageModel messageModel) {
        this.view = ndSysMessageAppView;
        this.item = messageModel;
    }

    public final void bind() {
        this.view.titleView.setText(this.item.getTitle());
        // When the status text equals "110000", the action image is hidden and no click listener
        // is installed. Any other status makes the whole row clickable.
        if ("110000".equals(this.item.getStatusText())) {
            this.view.actionView.setVisibility(View.GONE);
        } else {
            this.view.actionView.setVisibility(View.VISIBLE);
            this.view.setOnClickListener(this);
        }
        CommPlatformFacade.getInstance();
        // The message's stored extra is passed along, and AppIconCallback overwrites it with the
        // icon's local path when a bitmap arrives.
        CommPlatformFacade.syncApp(this.item.getStatusText(), this.item.getExtra(), this.view.getContext(), new AppIconCallback(this));
    }

    public void onClick(View view) {
        AppCenterBridge.openApp(this.item.getStatusText());
    }
}
