/*
 * Positive-button handler for the password dialog: it reads the typed password and rejects an
 * empty one with a toast. Otherwise it sends the password through ModifyRequest, with
 * PasswordCallback handling the reply.
 */
package com.nd.commplatform.pay.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.commplatform.base.ModifyRequest;
import com.nd.commplatform.res.StringIds;

/* package */final class PasswordDialogClickListener implements
        DialogInterface.OnClickListener {
    /* package */PasswordDialogClickListener(PayDetailContent page,
            EditText passwordInput) {
        this.owner = page;
        this.input = passwordInput;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String password = this.input.getText().toString();
        if (password == null || password.length() == 0) {
            Toast.makeText(owner.getContext(),
                    owner.getContext().getString(StringIds.nd3PayPasswordNull),
                    Toast.LENGTH_SHORT).show();
        } else {
            PasswordCallback callback = new PasswordCallback(this);
            owner.updateShowCount(false);
            // The request callback is kept in slot 1, the same slot VerifyDialogClickListener
            // uses, and the dialog is cancelled only on this branch, after sending.
            owner.replaceCallback(1, callback);
            owner.updateShowCount(true);
            new ModifyRequest().modify(password, owner.getContext(), callback);
            dialog.cancel();
        }
    }

    private final EditText input;
    final PayDetailContent owner;
}
