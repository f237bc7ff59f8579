/*
 * Web view client for the account web panel. It turns two special links into panel actions and
 * shows a network error layout when a page fails to load. Links containing AppConfig.blankUrl
 * followed by BackToClient pop panel params, links with QueryConsumeRecord push panel 1107, and
 * all other links load normally.
 */
package com.nd.commplatform.accountui;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.config.AppConfig;

final class RedirectWebViewClient extends WebViewClient {
    final AccountWebContent owner;

    RedirectWebViewClient(AccountWebContent accountWebContent) {
        this(accountWebContent, (byte) 0);
    }

    private RedirectWebViewClient(AccountWebContent accountWebContent, byte b) {
        this.owner = accountWebContent;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public final void onReceivedError(WebView webView, int i, String description, String failingUrl) {
        super.onReceivedError(webView, i, description, failingUrl);
        this.owner.removeAllViews();
        // The WebView is removed along with the rest of the panel's views; -1 for both sizes is
        // MATCH_PARENT.
        this.owner.addView(LayoutInflater.from(this.owner.getContext()).inflate(LayoutIds.nd3NetworkError, null), new LinearLayout.LayoutParams(-1, -1));
        ((TextView) this.owner.findViewById(ViewIds.nd3ErrorDesc)).setText(description);
    }

    // Page links back into the client are handled by the panel manager
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Matching is by substring anywhere in the URL, so a marker inside a query also matches.
        // BackToClient is tested first, so a URL with both markers only pops params. Returning
        // true keeps the WebView from loading the link.
        if (url.indexOf(String.valueOf(AppConfig.blankUrl) + "BackToClient") != -1) {
            PanelManager.pushParams((PanelParams) null);
            return true;
        } else if (url.indexOf(String.valueOf(AppConfig.blankUrl) + "QueryConsumeRecord") != -1) {
            PanelManager.pushPanel(1107, null);
            return true;
        } else {
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }
}
