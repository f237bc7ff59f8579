/*
 * Hosts a WebView for linking a third-party platform account. When the page is shown, it reads the
 * platform and the list of already-bound accounts from the params stored for panel 4004. It then
 * titles the page with the platform name and requests that platform's configuration. The web and
 * chrome clients it installs are all built with this page. The static helpers operate on a page
 * passed in: bindAccount sends the platform id and a token to the server, and findBindedAccount
 * searches the bound list.
 */
package com.nd.commplatform.account.ui2;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.accountui.WebDownloadListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.entry.NdThirdPlatformConfig;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.net.URLDecoder;
import java.util.List;

public class ThirdPartyBindPage2 extends NdFrameInnerContent {
    WebView webView;

    private WebViewClient webViewClient;

    NdThirdPartyPlatform platform;

    /**
     * Raw list of NdThirdAccountTypeInfo entries; findBindedAccount treats null as having no bound
     * accounts.
     */
    List bindedAccounts;

    ProgressBar progressBar;

    NdThirdPlatformConfig platformConfig;

    public ThirdPartyBindPage2(Context context) {
        super(context);
    }

    /**
     * Stores the whole input under "url", then splits it on '&' and each piece on '=', storing the
     * URL-decoded second part under the first. There is no split on '?', so
     * "cb?code=a%2Bb&state=1" gives "cb?code" -> "a+b" and "state" -> "1". Pieces without a value
     * ("x" or "x=") are skipped, text after a second '=' is dropped, and a later duplicate key,
     * including "url", overwrites the earlier value. A null url gives an empty Bundle.
     */
    public static Bundle parseUrlParams(String url) {
        Bundle params = new Bundle();
        if (url != null) {
            params.putString("url", url);
            String array[] = url.split("&");
            for (String parameter : array) {
                String v[] = parameter.split("=");
                if (v.length > 1) {
                    params.putString(v[0], URLDecoder.decode(v[1]));
                }
            }
        }
        return params;
    }

    // Returns the bound account whose type matches the platform id, or null.
    static NdThirdAccountTypeInfo findBindedAccount(ThirdPartyBindPage2 page, NdThirdPartyPlatform platform) {
        // Each type is turned into a string with String.valueOf and compared with the id ignoring
        // case; the first match in list order wins.
        String id = platform.getPlatformId();
        if (page.bindedAccounts != null) {
            int size = page.bindedAccounts.size();
            for (int i = 0; i < size; i++) {
                if (String.valueOf(((NdThirdAccountTypeInfo) page.bindedAccounts.get(i)).getType())
                        .equalsIgnoreCase(id)) {
                    return (NdThirdAccountTypeInfo) page.bindedAccounts.get(i);
                }
            }
            return null;
        }
        return null;
    }

    /**
     * platform must already be set by onShowChanged, because its id is read here. The callback is
     * registered before the request is made.
     */
    static void bindAccount(ThirdPartyBindPage2 page, String token) {
        ThirdAccountBindCallback callback = new ThirdAccountBindCallback(page);
        page.addGlobalCallback(callback);
        page.updateShowCount(false);
        CommPlatformFacade.getInstance().requestByFourTokens(page.getContext(), 
                page.platform.getPlatformId(), token, null, null, callback);
        page.updateShowCount(true);
    }
    
    @Override
    protected final View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.nd3WebPage, null);
    }

    @Override
    protected final void prepareLayout() {
        loading = true;
        needsRefresh = true;
        label = null;
        keepAlive = false;
        title = null;
        clickListener = null;
        dismissOnBack = false;
        scrollable = false;
    }

    @Override
    protected final void onViewCreated(View rootView) {
        progressBar = (ProgressBar) rootView.findViewById(ViewIds.nd3WebLoadProgress);
        LinearLayout layout_body = (LinearLayout) findViewById(ViewIds.nd3WebContainer);

        // The WebView is created in code and added to the container to fill it. JavaScript is
        // enabled and form data is not saved.
        webView = new WebView(this.getContext());
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setBackgroundColor(Color.WHITE);
        webView.setVerticalScrollBarEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NORMAL);
        layout_body.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        setOnInvisibleListener(new CacheClearOnInvisibleListener(this));
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected final void onShowChanged(boolean visibility, int pre) {
        // Focus is requested on every visibility change, on hide as well as on show.
        if (webView != null) {
            webView.requestFocus();
        }
        if (visibility) {
            // New clients are installed on every show.
            webViewClient = new OAuthWebViewClient(this);
            webView.setWebViewClient(webViewClient);
            // 处理文件下载
            webView.setDownloadListener(new WebDownloadListener(this));
            
            webView.setWebChromeClient(new PanelWebChromeClient(this));
            
            // After reading, takeParams is called for the same id. When getParams returns null,
            // the platform, the bound list and the label keep their earlier values.
            PanelParams params = PanelManager.getParams(4004);
            if (params != null) {
                platform = (NdThirdPartyPlatform)params.getExtra("platform");
                bindedAccounts = (List) params.getExtra("binded");
                PanelManager.takeParams(4004);
                // label starts as null in prepareLayout and is set here from the platform name;
                // requestUpdate is called right after.
                label = getContext().getString(StringIds.nd3AccountSinaTitleFormat, platform.getPlatformName());
                requestUpdate();
                
                ThirdPlatformConfigCallback callback = new ThirdPlatformConfigCallback(this);
                this.addGlobalCallback(callback);
                
                updateShowCount(false);
                CommPlatformFacade.getInstance().requestByToken(this.getContext(), 
                        platform.getPlatformId(),
                        callback);
                
                updateShowCount(true);
            }
        }
    }
}
