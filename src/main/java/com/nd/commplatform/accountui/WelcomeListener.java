/*
 * Handles the result of the third-party bind login started from the bind panel. On code 0 it shows
 * a long toast built from a format string with the platform name, the typed account and the
 * facade's user token. It then opens the platform invite for the same platform and calls
 * PanelManager.clearTo(1009). Any other code shows the error code.
 */
package com.nd.commplatform.accountui;

import android.content.Context;
import android.widget.Toast;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.community.ui.ThirdPartyInviteContent;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.ToastHelper;

final class WelcomeListener extends NdCallbackListener {
    final LoginClickListener2 owner;
    private final String username;

    WelcomeListener(LoginClickListener2 loginClickListener2, String username) {
        this.owner = loginClickListener2;
        this.username = username;
    }

    @Override
    public final void onResult(int i, Object result) {
        if (i == 0) {
            Context context = this.owner.owner.getContext();
            String[] formatArgs = new String[3];
            formatArgs[0] = this.owner.owner.platform.getPlatformName();
            formatArgs[1] = this.username;
            CommPlatformFacade.getInstance();
            formatArgs[2] = CommPlatformFacade.getUserToken();
            // Casting the String[] to Object[] passes it as the varargs array itself, which gives
            // the format string three arguments in order.
            String string = context.getString(StringIds.ndBindPhoneNumberWelcome, (Object[]) formatArgs);
            Toast.makeText(this.owner.owner.getContext(), string, Toast.LENGTH_LONG).show();
            ThirdPartyInviteContent.launchPlatformInvite(this.owner.owner.platform);
            PanelManager.clearTo(1009);
            return;
        }
        ToastHelper.showErrorCode(this.owner.owner.getContext(), i);
    }
}
