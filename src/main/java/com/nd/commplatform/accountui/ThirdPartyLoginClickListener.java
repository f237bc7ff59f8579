/*
 * Opens the login flow for the third-party platform held in the clicked view's tag. Params of type
 * 4002 carry the platform under "platform", then auth type 1 opens panel 1008 and any other auth
 * type opens panel 1012.
 */
package com.nd.commplatform.accountui;

import android.view.View;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdThirdPartyPlatform;

final class ThirdPartyLoginClickListener implements View.OnClickListener {
    final PlatformPage page;

    ThirdPartyLoginClickListener(PlatformPage page) {
        this(page, (byte) 0);
    }

    private ThirdPartyLoginClickListener(PlatformPage page, byte b) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        PanelParams panelParams = new PanelParams(4002, (byte) 0);
        panelParams.putExtra("platform", view.getTag());
        // The tag must be a non-null NdThirdPartyPlatform, or the cast or the getAuthType call
        // throws.
        if (((NdThirdPartyPlatform) view.getTag()).getAuthType() == 1) {
            PanelManager.pushPanel(1008, panelParams);
        } else {
            PanelManager.pushPanel(1012, panelParams);
        }
    }
}
