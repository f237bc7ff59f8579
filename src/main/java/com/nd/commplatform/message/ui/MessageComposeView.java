/*
 * Compose frame for writing a message to one receiver. Before the show animation, in the call with
 * direction 114, onShowChanged reads the receiver's uin and nickname from params 3013. It stores
 * the uin in targetUin and shows the nickname in titleEdit. The send action is the
 * SendMessageClickListener built in prepareLayout, and contentEdit holds the message text.
 */
package com.nd.commplatform.message.ui;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class MessageComposeView extends NdFrameInnerContent {

    private String nickname;
    private EditText titleEdit;
    EditText contentEdit;
    String targetUin;
    ImageView clearView;

    public MessageComposeView(Context context) {
        super(context);
    }

    @Override
    protected final View createContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(LayoutIds.nd3WriteMessage,
                null);
    }

    @Override
    protected final void prepareLayout() {
        dismissOnBack = true;
        scrollable = false;
        loading = true;
        needsRefresh = true;
        label = getContext().getString(StringIds.nd3MyMessageSend);
        keepAlive = true;
        this.title = getContext().getString(StringIds.nd3Send);
        clickListener = new SendMessageClickListener(this);
    }

    @Override
    protected final void onViewCreated(View view) {
        titleEdit = (EditText) findViewById(ViewIds.nd3Receiver);
        titleEdit.setOnClickListener(new ReloadClickListener(
                this));
        contentEdit = (EditText) findViewById(ViewIds.nd3Content);
        clearView = (ImageView) findViewById(ViewIds.nd3AddReceiver);
        clearView.setOnClickListener(new OpenSettingsListener(
                this));
        // LengthFilter cuts typed or pasted content at 140 characters, and at least 8 lines are
        // shown.
        contentEdit.setFilters(new InputFilter[] { new android.text.InputFilter.LengthFilter(
                140) });
        contentEdit.setMinLines(8);
    }

    @Override
    protected final void onShowChanged(boolean animFinished, int direction) {
        // Params are read only in the call where animFinished is false and direction is 114. When
        // params 3013 are absent, targetUin, nickname and the receiver text keep their earlier
        // values.
        if (!animFinished && direction == 114) {
            PanelParams panelParams = PanelManager.getParams(3013);
            if (panelParams != null) {
                targetUin = (String) panelParams.getExtra("Uin");
                nickname = (String) panelParams.getExtra("Nickname");
                // Params are taken only when they were found, unlike ChatRecordView, which takes
                // them unconditionally.
                PanelManager.takeParams(3013);
                titleEdit.setText(nickname);
            }
        }
    }

}
