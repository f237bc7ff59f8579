/*
 * Finishes a message send started by SendMessageClickListener and reports the outcome.
 */
package com.nd.commplatform.message.ui;

import android.widget.Toast;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.ToastHelper;

final class SendMessageCallback extends NdCallbackListener {
    final SendMessageClickListener owner;

    SendMessageCallback(SendMessageClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int result, Object data) {
        // Removing callback 102 first lets the next click send again, since the listener ignores
        // clicks while that slot is filled.
        owner.owner.removeCallback(102);
        owner.owner.updateShowCount(false);
        // Only a zero result counts as success.
        if (result == 0) {
            Toast.makeText(owner.owner.getContext(), StringIds.nd3SendSuccess, Toast.LENGTH_LONG).show();
            PanelManager.pushParams(null);
        } else {
            ToastHelper.showErrorCode(owner.owner.getContext(), result);
        }
    }
}
