/*
 * Clears the web view's cache, including files on disk, when the owner's frame reports it has
 * become invisible, for any reason code.
 */
package com.nd.commplatform.accountui;

import com.nd.commplatform.widget.NdFrameInnerContent;

final class WebViewInvisibleListener implements NdFrameInnerContent.OnInvisibleListener {

 WebViewInvisibleListener(ThirdPartyWebContent parent) {
  owner = parent;
 }
 
 @Override
 public final void onInvisible(int reason) {
  owner.webView.clearCache(true);
 }

    final ThirdPartyWebContent owner;
}
