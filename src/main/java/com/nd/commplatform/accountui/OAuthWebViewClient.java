/*
 * Web view client for a third-party OAuth page. Each page start is checked against a redirect
 * prefix read from the platform config. On a match, loading stops and the flow either cancels,
 * when the URL carries an error with "denied", or logs in with a token from the query through
 * requestByTwoTokens and an OAuthLoginListener. A load error replaces the panel's contents with a
 * network error layout that shows the description.
 */
package com.nd.commplatform.accountui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.ViewIds;

import java.net.MalformedURLException;
import java.net.URL;

final class OAuthWebViewClient extends WebViewClient {
    final ThirdPartyWebContent owner;

    OAuthWebViewClient(ThirdPartyWebContent thirdPartyWebContent) {
        this(thirdPartyWebContent, (byte) 0);
    }

    private OAuthWebViewClient(ThirdPartyWebContent thirdPartyWebContent, byte b) {
        this.owner = thirdPartyWebContent;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        webView.requestFocus();
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        // The redirect is caught at page start, while shouldOverrideUrlLoading keeps the default
        // behaviour; the boolean result is not used here.
        handleRedirect(url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public final void onReceivedError(WebView webView, int i, String description, String failingUrl) {
        super.onReceivedError(webView, i, description, failingUrl);
        this.owner.removeAllViews();
        // -1 is LayoutParams.MATCH_PARENT, so the error layout fills the panel; the description
        // view can only be found after the layout is added.
        this.owner.addView(LayoutInflater.from(this.owner.getContext()).inflate(LayoutIds.nd3NetworkError, null), new LinearLayout.LayoutParams(-1, -1));
        ((TextView) this.owner.findViewById(ViewIds.nd3ErrorDesc)).setText(description);
    }

    // Catches the OAuth callback URL and logs in with the token it carries
    private boolean handleRedirect(String url) {
        if (!matchesRedirectUrl(url)) {
            return false;
        }
        this.owner.webView.stopLoading();
        // Both substrings may appear anywhere in the URL; e.g. a query of error=access_denied pops
        // the params and sends no login request.
        if (url.indexOf("error=") >= 0 && url.indexOf("denied") >= 0) {
            PanelManager.pushParams((PanelParams) null);
        } else {
            try {
                // Tokens are looked up in the order oauth_verifier, then access_token, then code,
                // and an empty string is sent if none is present. Only the query is parsed, so a
                // token in the fragment after # is not found.
                Bundle parseUrlParams = ThirdPartyWebContent.parseUrlParams(new URL(url).getQuery());
                String string = parseUrlParams.getString("oauth_verifier");
                if (string == null) {
                    string = parseUrlParams.getString("access_token");
                }
                if (string == null) {
                    string = parseUrlParams.getString("code");
                }
                if (string == null) {
                    string = "";
                }
                OAuthLoginListener oAuthLoginListener = new OAuthLoginListener(this);
                this.owner.addGlobalCallback(oAuthLoginListener);
                this.owner.updateShowCount(false);
                CommPlatformFacade.getInstance();
                CommPlatformFacade.requestByTwoTokens(this.owner.getContext(), this.owner.platform.getPlatformId(), string, oAuthLoginListener);
                this.owner.updateShowCount(true);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Matches when the URL starts with the prefix and the prefix ends on a boundary: the URL
     * equals the prefix, the prefix ends in /, ? or &, or the next URL character is /, ?, # or &.
     * E.g. prefix cb matches cb?code=1 but not cbx.
     */
    private boolean matchesRedirectUrl(String url) {
        String redirectUrl = this.owner.platformConfig.getAppKey();
        if (url == null || redirectUrl == null || redirectUrl.length() == 0 || !url.startsWith(redirectUrl)) {
            return false;
        }
        if (url.length() == redirectUrl.length() || redirectUrl.endsWith("/") || redirectUrl.endsWith("?") || redirectUrl.endsWith("&")) {
            return true;
        }
        char next = url.charAt(redirectUrl.length());
        return next == '/' || next == '?' || next == '#' || next == '&';
    }
}
