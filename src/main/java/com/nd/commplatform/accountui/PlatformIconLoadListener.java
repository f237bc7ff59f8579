/*
 * Sets the downloaded platform icon on the ImageView given at construction, but only when the
 * request succeeded and the answer carries an NdIcon with a bitmap. Any other answer leaves the
 * current image and shows no error.
 */
package com.nd.commplatform.accountui;

import android.widget.ImageView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdThirdPartyPlatform;

final class PlatformIconLoadListener extends NdCallbackListener {

 public PlatformIconLoadListener(AccountLoginContent parent, ImageView pi, 
   NdThirdPartyPlatform p) {
  owner = parent;
     iconView = pi;
     platform = p;
 }

    @Override
    public final void onResult(int errorCode, Object response) {

    NdIcon icon = (NdIcon) response;
       
        if (errorCode == 0
          && icon != null && icon.getBitmap() != null) {
            
            iconView.setImageBitmap(icon.getBitmap());
        }
    }

    private ImageView iconView;
    private NdThirdPartyPlatform platform;

    final AccountLoginContent owner;
}
