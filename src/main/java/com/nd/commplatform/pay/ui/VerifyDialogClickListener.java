/*
 * Positive-button handler for the account dialog: it reads the typed name and rejects an empty or
 * invalid one with a toast. Otherwise it asks the facade for order detail with that name and hands
 * the reply to VerifyCallback.
 */
package com.nd.commplatform.pay.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.support.ToastHelper;

/* package */final class VerifyDialogClickListener implements
        DialogInterface.OnClickListener {
    /* package */VerifyDialogClickListener(PayDetailContent page, EditText uin) {
        this.owner = page;
        this.input = uin;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String s = this.input.getText().toString();
        if (s != null && s.length() != 0) {
            // On an invalid name the method returns before the request is sent and before
            // dialog.cancel() runs.
            if (!CommonUtils.isValidUsername(s)) {
                ToastHelper.showToast(owner.getContext(), StringIds.nd3SdkErrorAccountInvalid);
                return;
            }
            NdCallbackListener callback = new VerifyCallback(this);
            owner.updateShowCount(false);
            // Slot 1 holds the request callback, the same slot the password path uses.
            owner.replaceCallback(1, callback);
            owner.updateShowCount(true);
            // The first argument is passed as null, and the typed name goes second.
            CommPlatformFacade.getInstance().fetchOrderDetail(null, s,
                    owner.getContext(), callback);
            dialog.cancel();
        } else {
            Toast.makeText(owner.getContext(),
                    owner.getContext().getString(StringIds.nd3PasswordNull),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private final EditText input;
    final PayDetailContent owner;
}
