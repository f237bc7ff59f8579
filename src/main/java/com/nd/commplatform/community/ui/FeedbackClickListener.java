/*
 * Validates the two password fields of the owning content. When both hold non-blank text, it
 * registers a result callback and sends the current and new password through the platform facade.
 * When a field is blank, it shows a long error toast and stops.
 */
package com.nd.commplatform.community.ui;

import android.view.View;
import android.widget.Toast;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.res.StringIds;

final class FeedbackClickListener implements View.OnClickListener {
    final PasswordChangeContent owner;

    FeedbackClickListener(PasswordChangeContent owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        String curPassword = owner.passwordInput.getText()
                .toString();
        String newPassword = owner.confirmInput.getText()
                .toString();
        // Blank means empty after trimming, so a field of only spaces counts as empty; the current
        // password is checked first, so each click shows at most one toast.
        if (curPassword == null
                || curPassword.trim().equals("".trim())) {
            Toast.makeText(owner.getContext(),
                    StringIds.nd3ErrorOldpswEmpty,
                    Toast.LENGTH_LONG).show();
            return;
        } else if (newPassword == null
                || newPassword.trim().equals("".trim())) {
            Toast.makeText(owner.getContext(),
                    StringIds.nd3ErrorNewpswEmpty,
                    Toast.LENGTH_LONG).show();
            return;
        } else {
            FeedbackCallback callback = new FeedbackCallback(this);
            // The callback is registered with the owning content before the request is sent, and
            // FeedbackCallback later reaches the content through this listener's owner field.
            owner.addGlobalCallback(callback);
            CommPlatformFacade instance = CommPlatformFacade
                    .getInstance();
            // The current and new passwords are sent untrimmed (act 5).
            CommPlatformFacade.fetchOrderDetail(
                    curPassword, newPassword,
                    owner.getContext(), callback);
        }
    }
}
