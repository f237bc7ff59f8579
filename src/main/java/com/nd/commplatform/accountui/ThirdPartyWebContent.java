/*
 * Web panel tied to a third-party platform. onViewCreated creates a JavaScript-enabled WebView
 * inside the container. Each show installs a new OAuthWebViewClient, download listener and chrome
 * handler, reads the platform from the parameters under 4002 and puts its name into the label. It
 * then registers a ThirdPartyConfigCallback and calls requestByToken with the platform id.
 * parseUrlParams turns the name=value pairs of a URL into a Bundle.
 */
package com.nd.commplatform.accountui;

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
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.entry.NdThirdPlatformConfig;
import org.selvano.gamedata.R;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.net.URLDecoder;

public class ThirdPartyWebContent extends NdFrameInnerContent {
	WebView webView;
	ProgressBar progressBar;
	
	NdThirdPartyPlatform platform;
	NdThirdPlatformConfig platformConfig;

	public ThirdPartyWebContent(Context context) {
		super(context);
	}

	private WebViewClient webViewClient;

	/**
	 * Stores the whole URL under "url", then splits it on "&" and each piece on "=", keeping the
	 * URL-decoded second part under the first. Pieces without a value are skipped, and text after
	 * a second "=" is dropped. Example: "h/p?a=1&b=x%20y&c" gives keys "h/p?a" = "1" and "b" = "x
	 * y", with no entry for c. A null URL yields an empty Bundle.
	 */
	public static Bundle parseUrlParams(String url) {
		Bundle params = new Bundle();
		if (url != null) {
			params.putString("url", url);
			String[] p = url.split("&");

			for (String tmp : p) {
				String[] tmps = tmp.split("=");
				if (tmps.length > 1) {
					params.putString(tmps[0], URLDecoder.decode(tmps[1]));
				}
			}
		}

		return params;
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.third_party_web, null);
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
	protected final void onViewCreated(View view) {
		progressBar = (ProgressBar)view.findViewById(R.id.web_progress);
		
		LinearLayout layout = (LinearLayout)findViewById(R.id.third_web_container);
		webView = new WebView(getContext());
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setBackgroundColor(Color.WHITE);
		webView.setVerticalScrollBarEnabled(true);
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
		layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));		
		
		setOnInvisibleListener(new WebViewInvisibleListener(this));
	}

	@Override
	protected final void onShowChanged(boolean showing, int index) {		
		webView.clearFormData();
		if (webView != null) webView.requestFocus();
		
		if (showing) {
			// New handlers are created on every show, so each showing starts with its own client
			// state.
			webViewClient = new OAuthWebViewClient(this);
			webView.setWebViewClient(webViewClient);	
			webView.setDownloadListener(new WebDownloadListener(this));		
			webView.setWebChromeClient(new ThirdPartyWebChromeHandler(this));
			PanelParams params = PanelManager.getParams(4002);
			// The parameters under 4002 must exist and hold a platform under "platform", because
			// its id and name are read straight away.
			platform = (NdThirdPartyPlatform)params.getExtra("platform");
			String thirdPartyPlatformId = platform.getPlatformId(); 
			
			label = getContext().getString(R.string.third_party_web_label, platform.getPlatformName());	
			requestUpdate();
			
			// The callback is registered globally before the request is issued, and
			// updateShowCount is set to false before and true after requestByToken.
			ThirdPartyConfigCallback listener = new ThirdPartyConfigCallback(this);
			addGlobalCallback(listener);
			updateShowCount(false);
			CommPlatformFacade.getInstance().requestByToken(getContext(), thirdPartyPlatformId, listener);
			updateShowCount(true);
		}
		
	}
	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
		return super.onKeyDown(keyCode, event);
    }  

}
