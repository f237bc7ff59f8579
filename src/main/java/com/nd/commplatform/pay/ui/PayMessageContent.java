/*
 * Message panel for a pay-for-another request. It holds a multi-line text box, and
 * PayForAnotherClickListener reads and sends its content when the frame's action, titled from the
 * send string, is clicked.
 */
package com.nd.commplatform.pay.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class PayMessageContent extends NdFrameInnerContent {
    @Override
    protected final View createContentView(LayoutInflater layoutInflater) {
        View contentView = layoutInflater.inflate(
                LayoutIds.nd3PaySelectFriend, null);
        return contentView;
    }

    @Override
    protected final void onViewCreated(View contentView) {
        // The input is looked up on the panel itself rather than on contentView, and it is
        // package-visible so PayForAnotherClickListener can read it.
        this.messageInput = (EditText) findViewById(ViewIds.nd3Send);
        this.messageInput.setHint(StringIds.nd3PayHintPayForAnother);
        this.messageInput.setMinLines(4);
    }

    @Override
    protected final void prepareLayout() {
        loading = true;
        needsRefresh = true;
        label = getContext().getString(StringIds.nd3PayTitlePayForAnother);
        keepAlive = true;
        title = getContext().getString(StringIds.nd3PayButtonSend);
        clickListener = new PayForAnotherClickListener(this);
        dismissOnBack = false;
        scrollable = false;
    }

    @Override
    protected final void onShowChanged(boolean isShow, int from) {
    }

    /**
     * Typed note, sent as the last argument of the pay-for-another request.
     */
    EditText messageInput;

    public PayMessageContent(Context context) {
        super(context);
    }
}
