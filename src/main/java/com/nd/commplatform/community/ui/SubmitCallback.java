/*
 * Completes a nickname submission started by SubmitClickListener. It always re-enables the tapped
 * view and lowers the show count. On success it shows a toast, stores the submitted text as the
 * cached user's email, and pushes null params; on failure it shows the error code.
 */
package com.nd.commplatform.community.ui;

import android.view.View;
import android.widget.Toast;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.AccountHolder;
import com.nd.commplatform.support.ToastHelper;

final class SubmitCallback extends NdCallbackListener {
    final SubmitClickListener owner;
    private final View view;
    private final String nickname;

    SubmitCallback(SubmitClickListener owner, View view,
            String nickname) {
        super();
        this.owner = owner;
        this.view = view;
        this.nickname = nickname;
    }

    @Override
    public final void onResult(int resultCode, Object data) {
        // Undoes the disable done at click time, so a failed submit can be tried again.
        view.setEnabled(true);
        owner.content.updateShowCount(false);
        if (resultCode == 0) {
            Toast.makeText(owner.content.getContext(),
                    StringIds.nd3SubmitSuccess,
                    Toast.LENGTH_LONG).show();
            // Writes the text captured when the button was clicked, not the current input, and
            // needs the cached user info to be present.
            AccountHolder.getInstance().getUserInfo().setEmail(nickname);
            PanelManager.pushParams((PanelParams) null);
        } else {
            ToastHelper.showErrorCode(owner.content.getContext(),
                    resultCode);
        }
    }
}
