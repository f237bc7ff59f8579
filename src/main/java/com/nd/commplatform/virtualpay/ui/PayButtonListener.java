/*
 * Starts a purchase when the pay button of VirtualPayFrame is clicked, choosing one of three paths
 * in a fixed order. While the facade is not in debug mode, it asks for text that
 * ValidateInputListener checks. Otherwise, if pay is enabled, it asks for text that
 * SubmitInputListener handles. Only when neither applies does it submit the purchase directly.
 * Both dialog paths end in the same direct submission through their callbacks once the server
 * replies with a zero code.
 */
package com.nd.commplatform.virtualpay.ui;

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

final class PayButtonListener implements View.OnClickListener {

    final VirtualPayFrame frame;

    PayButtonListener(VirtualPayFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void onClick(View v) {

        if (!CommPlatformFacade.getInstance().isDebugMode()) {
            VirtualPayFrame frame = this.frame;
            LayoutInflater inflater = LayoutInflater.from(frame.getContext());
            View phoneLayout = inflater.inflate(LayoutIds.nd3PayPasswordCheck, null);
            TextView tv = (TextView) phoneLayout
                    .findViewById(ViewIds.nd3PayPasswordCheckText);
            tv.setText(StringIds.nd3PayCheckSetPassword);
            EditText phoneText = (EditText) phoneLayout
                    .findViewById(ViewIds.nd3PayPasswordCheckEdit);
            // Forces plain text input, overriding whatever input type the layout declares; the
            // pay-enabled dialog below keeps the layout's own type.
            phoneText.setInputType(InputType.TYPE_CLASS_TEXT);

            AlertDialog.Builder builder = new AlertDialog.Builder(frame
                    .getContext());
            builder.setView(phoneLayout);
            builder.setPositiveButton(StringIds.nd3Yes,
                    new ValidateInputListener(frame, phoneText));
            builder.setNegativeButton(StringIds.nd3Cancel,
                    new CancelDialogListener(frame));
            builder.show();
            return;
        }

        if (CommPlatformFacade.getInstance().isPayEnabled()) {
            VirtualPayFrame frame = this.frame;
            LayoutInflater inflater = LayoutInflater.from(frame.getContext());
            View phoneLayout = inflater.inflate(LayoutIds.nd3PayPasswordCheck, null);
            EditText phoneText = (EditText) phoneLayout
                    .findViewById(ViewIds.nd3PayPasswordCheckEdit);

            AlertDialog.Builder builder = new AlertDialog.Builder(frame
                    .getContext());
            builder.setView(phoneLayout);
            builder.setPositiveButton(StringIds.nd3Yes,
                    new SubmitInputListener(frame, phoneText));
            builder.setNegativeButton(StringIds.nd3Cancel,
                    new DismissDialogListener(frame));
            builder.show();
            return;
        }

        // Slot 2 holds the running PayCallback, and PayCallback clears it when its result arrives,
        // so a second click while a purchase is in flight does nothing; a null buyInfo also blocks
        // submission.
        if (frame.buyInfo != null && frame.findCallback(2) == null) {
            PayCallback callback = new PayCallback(frame);
            frame.updateShowCount(false);
            frame.replaceCallback(2, callback);
            frame.updateShowCount(true);
            CommPlatformFacade.getInstance().submitPurchase(frame.buyInfo, frame.getContext(), callback);
        }
    }
}
