/*
 * Shows a site page in a WebView that is built in code and placed in the web_page layout's
 * container. The panel flags are all off and it has no label or title action. Each show loads the
 * login URL again, adding the account from params 7002 when there is one. Touch, navigation,
 * dialog and download events go to helper objects that each get this page.
 */
package com.nd.commplatform.accountui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.widget.NdFrameInnerContent;

import org.selvano.gamedata.R;

/**
 * The account page of the web site (panels 1011 and 1013): where the user sets a password or
 * switches account, for the account passed in params 7002.
 */
public class AccountWebContent extends NdFrameInnerContent {

	WebView webView;
	ProgressBar progressBar;

	public AccountWebContent(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.web_page, null);
	}

	@Override
	protected final void prepareLayout() {
		// Everything is off or null: no label, no title action, not kept alive and not scrollable,
		// since the WebView scrolls its own content.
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
		progressBar = (ProgressBar) view.findViewById(R.id.web_progress);
		// Built in code, then added to web_container with MATCH_PARENT in both directions so it
		// fills the container.
		webView = new WebView(getContext());
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setBackgroundColor(Color.TRANSPARENT);
		// JavaScript is enabled for the site's pages, and LOAD_NORMAL keeps the default cache
		// rules.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
		((LinearLayout) view.findViewById(R.id.web_container)).addView(webView,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		webView.setOnTouchListener(new FocusTouchListener(this));
		webView.setWebViewClient(new RedirectWebViewClient(this));
		webView.setWebChromeClient(new DialogWebChromeClient2(this));
		webView.setDownloadListener(new WebDownloadListener(this));
	}

	@Override
	protected final void onShowChanged(boolean showing, int reason) {
		if (!showing) {
			return;
		}
		// The page reloads on every show, so any browsing inside the site is lost when the panel
		// is shown again.
		String url = AppConfig.loginUrl;
		// Without params, or without an account extra, the bare login URL loads.
		PanelParams params = PanelManager.takeParams(7002);
		if (params != null && params.getExtra("account") != null) {
			// The account is added as the single query parameter usr, giving loginUrl?usr=abc for
			// account abc.
			url = url + "?usr=" + params.getExtra("account");
		}
		webView.loadUrl(url);
	}
}
