/*
 * Handles the pay button on PayDetailContent and picks one of three paths from the facade's flags.
 * When debug mode is off, it shows a dialog asking for an account name that
 * VerifyDialogClickListener checks. When debug mode is on and pay is enabled, it shows a password
 * dialog handled by PasswordDialogClickListener; otherwise it submits the purchase at once. The
 * verify and password paths end in the same purchase start, repeated in VerifyCallback and
 * PasswordCallback.
 */
package com.nd.commplatform.pay.ui;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;

/* package */final class PayButtonClickListener implements View.OnClickListener {
    /* package */PayButtonClickListener(PayDetailContent owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // VerifyCallback switches debug mode on after a successful check, so later clicks skip
        // this dialog and go to one of the other branches.
        if (!CommPlatformFacade.getInstance().isDebugMode()) {
            PayDetailContent page = owner;
            LayoutInflater factory = LayoutInflater.from(page.getContext());
            final View entryView = factory.inflate(LayoutIds.nd3PayPasswordCheck,
                    null);
            TextView hint = (TextView) entryView
                    .findViewById(ViewIds.nd3PayPasswordCheckText);
            // The dialog layout is shared with the password branch; only this branch replaces its
            // hint text and sets plain text input on the edit field.
            hint.setText(StringIds.nd3PayCheckSetPassword);
            EditText uin = (EditText) entryView.findViewById(ViewIds.nd3PayPasswordCheckEdit);
            uin.setInputType(InputType.TYPE_CLASS_TEXT);
            AlertDialog.Builder builder = new AlertDialog.Builder(page.getContext());
            builder.setView(entryView);
            builder.setPositiveButton(StringIds.nd3Yes,
                    new VerifyDialogClickListener(page, uin));
            builder.setNegativeButton(StringIds.nd3Cancel,
                    new VerifyCancelListener(page));
            builder.show();
        } else if (CommPlatformFacade.getInstance().isPayEnabled()) {
            PayDetailContent page = owner;
            LayoutInflater factory = LayoutInflater.from(page.getContext());
            final View entryView = factory.inflate(LayoutIds.nd3PayPasswordCheck,
                    null);
            EditText password = (EditText) entryView
                    .findViewById(ViewIds.nd3PayPasswordCheckEdit);
            AlertDialog.Builder builder = new AlertDialog.Builder(page.getContext());
            builder.setView(entryView);
            builder.setPositiveButton(StringIds.nd3Yes,
                    new PasswordDialogClickListener(page, password));
            builder.setNegativeButton(StringIds.nd3Cancel, new PasswordCancelListener(
                    page));
            builder.show();
        } else {
            PayDetailContent page = owner;
            // With no product data, or with a purchase callback already in slot 2, the click does
            // nothing.
            if (page.buyInfo != null
                    && page.findCallback(2) == null) {
                PayResultCallback callback = new PayResultCallback(page);
                page.updateShowCount(false);
                page.replaceCallback(2, callback);
                page.updateShowCount(true);
                CommPlatformFacade.getInstance().submitPurchase(page.buyInfo,
                        page.getContext(), callback);
            }
        }
    }

    final PayDetailContent owner;
}
