/*
 * Shows the forum web page in a frame panel and builds its address from the login state. openForum
 * pushes panel 601, with a forum id under panel key 119 when one is given. openUrl stores a target
 * URL in the static pendingUrl and reloads the panel. When the panel becomes visible, it reads and
 * consumes the id, builds an address from AppConfig.snsUrl and loads it into the WebView that was
 * bound to GameWebHelper in forum mode.
 */
package com.nd.commplatform.webview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class ForumContent extends NdFrameInnerContent {
	private WebView  webView;
	private ProgressBar progressBar;
	private GameWebHelper helper;
	/**
	 * Static, so it is shared by all instances; a logged-in showing consumes it, and
	 * clearPendingUrl resets it.
	 */
	private static String pendingUrl = null;
	private View loadingView;
	private LayoutInflater inflater;

	public ForumContent(Context context) {
		super(context);
	}

	public static void openForum(String forumId) {
        // A null or empty id pushes the panel without params, so onShowChanged adds no appID.
        if (forumId == null || forumId.length() == 0) {
        	PanelManager.pushPanel(601, null);
        } else {
            PanelParams params = new PanelParams(119, (byte) 0);
            params.putExtra("appId", forumId);
            PanelManager.pushPanel(601, params);
        }
	}

	public static void clearPendingUrl() {
		pendingUrl = null;
	}
    @Override
    protected final View createContentView(LayoutInflater inflater) {
		this.inflater = inflater;
    	helper = new GameWebHelper(this);
    	View rootView = helper.createView(inflater);
    	return rootView;
    }
    @Override
    protected final void prepareLayout() {
    	this.loading = false;
    	this.dismissOnBack = true;
        this.scrollable = false;
    }
    @Override
	protected final void onViewCreated(View view) {
		LinearLayout bodyLayout = (LinearLayout)findViewById(ViewIds.nd3WebContainer);
		webView = (WebView)inflater.inflate(LayoutIds.nd3Webview, null);
		progressBar = (ProgressBar)findViewById(ViewIds.nd3WebLoadProgress);
		// This is the error layout that UrlInterceptor reveals when a page load fails.
		loadingView = findViewById(ViewIds.nd3GameErrorLayout);
	    webView.getSettings().setJavaScriptEnabled(true);
	    webView.setBackgroundColor(Color.TRANSPARENT);
	    webView.requestFocus();
	    webView.setVerticalScrollBarEnabled(true);
        // Passing true puts the interceptor in forum mode, where the ShowUser and LoginForum links
        // are handled.
        helper.bindWebView(loadingView, webView, progressBar, true);
	    bodyLayout.addView(webView, new LinearLayout.LayoutParams(-1, -1));
	}
    @Override
	protected final void onShowChanged(boolean visible, int setIndex) {
		if (visible) {
			String appId = null;
			PanelParams params = PanelManager.getParams(119);
			if (params != null) {
				// The id is read, and its params taken, only when present; otherwise appId stays
				// null.
				appId = (String)params.getExtra("appId");
				PanelManager.takeParams(119);
			}
			String url = null;
			CommPlatformFacade.getInstance();
			// When logged in, the address is snsUrl plus the app suffix, then either the pending
			// URL or the appID, never both. For example, pendingUrl "x" with appId "5" gives
			// snsUrl + suffix + "&Url=x", and the id is dropped.
			if (CommPlatformFacade.isLoggedIn()) {
				StringBuilder sb = new StringBuilder(AppConfig.snsUrl);
				CommPlatformFacade.getInstance();
				sb.append(CommPlatformFacade.getAppSuffix());
				if (pendingUrl != null) {
					sb.append("&Url=").append(pendingUrl);
					// Cleared here so a pending URL applies to one showing only; the logged-out
					// branches leave it in place.
					pendingUrl = null;
				} else if (appId != null) {
					sb.append("&appID=").append(appId);
				}
				url = sb.toString();
			} else {
				// Logged out but holding a non-blank token: the token is appended right after
				// snsUrl, then the appID if any.
				CommPlatformFacade.getInstance();
				String s = CommPlatformFacade.getAppToken();
				boolean hasAppToken = (s == null || s.trim().equals("")) ? false : true;
				if (hasAppToken) {
					StringBuilder sb = new StringBuilder(AppConfig.snsUrl);
					sb.append(s);
					if (appId != null) {
						sb.append("&appID=").append(appId);
					}
					url = sb.toString();
				} else {
					// No token: the query part of snsUrl is dropped and appID starts a new query.
					// For example, "base?a=1" with appId "7" becomes "base?appID=7".
					String base = AppConfig.snsUrl.split("\\?")[0];
					StringBuilder sb = new StringBuilder(base);
					if (appId != null) {
						sb.append("?appID=").append(appId);
					}
					url = sb.toString();
				}
			}

			webView.loadUrl(url);
		}
	}
    
    @Override
    public final NdFrameInnerContent selectIndex(int i) {
    	helper.refresh();
    	return super.selectIndex(i);
    }

    public final void openUrl(String url) {
    	// Stored before the reload so the next onShowChanged picks it up.
    	pendingUrl = url;
    	PanelManager.reloadPanel(this);
    }
}
