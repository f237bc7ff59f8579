/*
 * Web panel that loads the page at ServerConfig.passwordUrl in a WebView created when the view is
 * built. Each show installs new error-page, download and dialog chrome handlers. It adds the
 * account from the parameters under 7001 as a usr query parameter when one is present, calls
 * takeParams for 7001, and loads the URL.
 */
package com.nd.commplatform.accountui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import org.selvano.gamedata.R;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class WebPageContent extends NdFrameInnerContent {
	
	private String url;
	WebView webView;
	ProgressBar progressBar;
	
	public WebPageContent(Context context) {
		super(context);
	}
	private WebViewClient webViewClient;

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.web_page, null);
	}

	@Override
	protected final void prepareLayout() {
		// Every base-class panel flag is turned off, and title, label and panel click listener are
		// left unset.
		loading = false;
		needsRefresh = false;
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
		
		LinearLayout layout = (LinearLayout)findViewById(R.id.web_container);
		webView = new WebView(getContext());
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setVerticalScrollBarEnabled(true);
		// The base URL is assigned only here, when the view is created.
		url = ServerConfig.passwordUrl;
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
		webView.requestFocus();
		webView.clearHistory();		
		layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));		
		webView.setOnTouchListener(new FocusOnTouchListener(this));
	}

	@Override
	protected final void onShowChanged(boolean showing, int index) {
		if (showing) {
			webViewClient = new ErrorPageWebViewClient(this);
			webView.setWebViewClient(webViewClient);	
			webView.setDownloadListener(new WebDownloadListener(this));		
			webView.setWebChromeClient(new DialogWebChromeClient(this));
			PanelParams params = PanelManager.getParams(7001);
			if (params != null) {
				String usr = (String)params.getExtra("account");
				
				if (usr != null && usr.length() > 0) {
					// An account "a" makes the loaded URL passwordUrl followed by "?usr=a"; the
					// account text is added exactly as given.
					url = url + "?usr=" + usr;
				}
			}
			
			// takeParams is called for 7001 after the read, whether or not any parameters were
			// found.
			PanelManager.takeParams(7001);
			
			webView.loadUrl(url);	
		}
	}


}
