/*
 * Handles the result of a send started from a SendMessageClickListener. On that listener's owner
 * it first removes callback 101 and calls updateShowCount(false). Then code 0 shows a long success
 * toast and pushes null panel params, and any other code shows the error toast for that code.
 */
package com.nd.commplatform.friend.ui;

import android.widget.Toast;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.ToastHelper;

final class ActionResultListener extends NdCallbackListener {
    
    final SendMessageClickListener panel;
    
    ActionResultListener(SendMessageClickListener sendMessageClickListener){
        panel = sendMessageClickListener;
    }

    @Override
    public final void onResult(int code, Object result) {
        panel.owner.removeCallback(101);
        panel.owner.updateShowCount(false);
        if (code == 0) {
            Toast.makeText(panel.owner.getContext(), StringIds.nd3SendSuccess,
                    Toast.LENGTH_LONG).show();
            PanelManager.pushParams((PanelParams) null);
        } else {
            ToastHelper
                    .showErrorCode(panel.owner.getContext(), code);
        }
    }
}
