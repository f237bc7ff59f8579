/*
 * Sends the composed text to the target user, allowing one send at a time.
 */
package com.nd.commplatform.message.ui;

import android.view.View;
import android.widget.Toast;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdMsgContent;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.CommonUtils;

final class SendMessageClickListener implements android.view.View.OnClickListener {
    final MessageComposeView owner;
    
    SendMessageClickListener(MessageComposeView owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View param) {
        // Callback slot 102 marks a send in flight; a click while it is set does nothing until
        // SendMessageCallback removes it.
        NdCallbackListener callback = owner.findCallback(102);
        if (callback != null) {
            return;
        }
        String text = owner.contentEdit.getText().toString();
        String uin = owner.targetUin;
        if (uin == null) {
            Toast.makeText(owner.getContext(), StringIds.nd3ReceiverNull, Toast.LENGTH_LONG).show();
            return;
        } else if (!CommonUtils.checkInputContent(owner.getContext(), text)) {
            return;
        }
        callback = new SendMessageCallback(this);
        // The slot is filled and the busy state raised before the request, so a fast second click
        // is already ignored.
        owner.addCallback(102, callback);
        owner.updateShowCount(true);
        
        NdMsgContent content = new NdMsgContent();
        content.setText(text);
        CommPlatformFacade.getInstance().sendMessageContent(uin, content,
                owner.getContext(), callback);
        return;
    }
}
