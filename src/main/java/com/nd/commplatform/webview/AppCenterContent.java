/*
 * Shows the app center web page inside a frame panel. createContentView builds a GameWebHelper and
 * inflates its frame. prepareLayout takes the app id that sendAppKey left under panel key 3010.
 * onViewCreated inflates a WebView and binds it to the helper together with the error view and
 * progress bar. Each time the panel becomes visible, it loads the helper-built URL if an app token
 * exists; otherwise it hides the page and retries through fetchRankings.
 */
package com.nd.commplatform.webview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class AppCenterContent extends NdFrameInnerContent {
	private WebView  webView;
	private ProgressBar progressBar;
	private GameWebHelper helper;
	private int appId;
	private View errorView;
	private LayoutInflater inflater;
	/**
	 * retryLoad starts another fetch only while this is below 2; after that it shows the network
	 * error instead.
	 */
	int retryCount = 0;

	public AppCenterContent(Context context) {
		super(context);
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
		PanelParams panelParams = PanelManager.getParams(3010);
		if (panelParams != null) {
			// The extra is cast to Integer, so it must have been stored as an int, as sendAppKey
			// does. takeParams is called whether or not params were found.
			appId = (Integer)panelParams.getExtra("APP_KEY");
		}
		PanelManager.takeParams(3010);
    	this.loading = false;
    	this.dismissOnBack = true;
        this.scrollable = false;
    }
    @Override
	protected final void onViewCreated(View view) {
		LinearLayout bodyLayout = (LinearLayout)findViewById(ViewIds.nd3WebContainer);
		// Uses the inflater saved in createContentView, so that method must run before this one.
		webView = (WebView)inflater.inflate(LayoutIds.nd3Webview, null);
		progressBar = (ProgressBar)findViewById(ViewIds.nd3WebLoadProgress);
		errorView = findViewById(ViewIds.nd3GameErrorLayout);
	    webView.getSettings().setJavaScriptEnabled(true);
	    webView.setBackgroundColor(Color.TRANSPARENT);
	    webView.requestFocus();
	    webView.setVerticalScrollBarEnabled(true);
        helper.bindWebView(errorView, webView, progressBar, false);
	    bodyLayout.addView(webView, new LinearLayout.LayoutParams(-1, -1));
	}
    @Override
	protected final void onShowChanged(boolean visible, int setIndex) {
		if (visible) {
			CommPlatformFacade.getInstance();
			String s = CommPlatformFacade.getAppToken();
			// A null, empty or all-blank token counts as missing and sends the panel down the
			// retry path.
			boolean hasAppToken = (s == null || s.trim().equals("")) ? false : true;
			if (!hasAppToken) {
				retryLoad(setIndex);
			} else {
				loadPage(setIndex);
			}
		}
	}

    @Override
    public final NdFrameInnerContent selectIndex(int i) {
    	helper.refresh();
    	return super.selectIndex(i);
    }

	/**
	 * 重新加载应用中心页面
	 */
    final void retryLoad(int setIndex) {
    	// The page stays hidden while no token is available.
    	webView.setVisibility(View.INVISIBLE);
    	if (retryCount < 2) {
    		// The listener is registered as a global callback and the show count raised before
    		// fetchRankings starts; it carries setIndex for the later load.
    		RetryListener retryListener = new RetryListener(this, setIndex);
        	addGlobalCallback(retryListener);
			updateShowCount(true);
			CommPlatformFacade.getInstance();
			CommPlatformFacade.fetchRankings(getContext(), retryListener);
    	} else {
    		((TextView)errorView.findViewById(ViewIds.nd3ErrorDesc)).setText(StringIds.nd3NetworkErrorContent);
    		errorView.setVisibility(View.VISIBLE);
    	}
    }

	/**
	 * 加载应用中心
	 */
    final void loadPage(int setIndex) {
    	webView.setVisibility(View.VISIBLE);
		// appId is still 0 when no APP_KEY extra was given, and buildUrl then leaves the id
		// parameter out.
		String url = helper.buildUrl(appId, setIndex);
		webView.loadUrl(url);
    }

    /**
     * 传递appkey给应用中心页面
     */
    public static void sendAppKey(int appKey)
	{
		// Stores the key under APP_KEY in params tagged 3010 and pushes panel 4; prepareLayout
		// reads it back from 3010.
		PanelParams panelParams = new PanelParams(3010, (byte) 0);
		panelParams.putExtra("APP_KEY", appKey);
		PanelManager.pushPanel(4, panelParams);
	}
}
