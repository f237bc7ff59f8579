/*
 * Hosts a WebView built in code inside a layout container and loads a URL obtained from
 * CommPlatformFacade. onViewCreated creates both the view and the URL, so it must run before the
 * page is shown. Each show then installs fresh download, view and chrome clients and loads the URL
 * again. The back key is always consumed, either by pushing null params or by finishing the panel.
 */
package com.nd.commplatform.account.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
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
import com.nd.commplatform.content.PendingBuy;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.HashMap;

public class WebPage extends NdFrameInnerContent {

	WebView webView;
	ProgressBar progressBar;
	String url;
	
	boolean loadFailed = false;
	
	HashMap extraParams = new HashMap();
	BroadcastReceiver receiver = new SmsSentReceiver(this);
	boolean inWebMode = false;

	public WebPage(Context context) {
		super(context);
		
		loadFailed = false;
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.nd3MoreBeanRecharge, null);
	}

	@Override
	protected final void prepareLayout() {
		needsRefresh = loading = false;
		label = null;
		keepAlive = false;
		title = null;
		clickListener = null;
		dismissOnBack = false;
		scrollable = false;
	}

	@Override
	protected final void onShowChanged(boolean show, int times) {
		if (webView != null)
			webView.requestFocus();
		
	   	// This extra is removed on every call, on hide as well as on show, before the show check.
	   	PanelManager.currentIntent()
	   		.removeExtra("ND2Bean91ManageView_smsValueParam");

		if (show) {
			
			webView.setDownloadListener(new WebDownloadListener(this));
			
			// The view client is kept in webViewClient; the chrome client is not stored.
			webViewClient = new WebPageViewClient(this);
			webView.setWebViewClient(webViewClient);
			webView.setWebChromeClient(new WebPageChromeClient(this));
			webView.loadUrl(url);
		}
	}
	
	WebViewClient webViewClient;
	
	@Override
	public boolean onKeyDown(int KeyCode, KeyEvent event) {
		boolean handled;
		
		switch (KeyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			
			// When inWebMode is set, a pending buy pushes null params and otherwise the panel
			// finishes; when it is clear, null params are always pushed.
			if (inWebMode) {
				if (PendingBuy.hasPendingBuy())
					PanelManager.pushParams(null);
				else PanelManager.finishPanel();
			} else PanelManager.pushParams(null);
			
			handled = true;
			break;
			
        default:
        	handled = super.onKeyDown(KeyCode, event);
		}
		
		return handled;
	}

	@Override
	protected final void onViewCreated(View rootView) {
		progressBar = (ProgressBar) rootView.findViewById(ViewIds.nd3WebLoadProgress);
		
		// The container is found through the page's own findViewById rather than through rootView.
		LinearLayout ll = (LinearLayout)findViewById(ViewIds.nd391beanManageLayout);
        // The WebView is created in code and added to the container ViewIds.nd391beanManageLayout rather than inflated
        // from the layout.
        webView = new WebView(getContext());
        
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
       	// A colour value of 0 is fully transparent, so the container shows through behind the
       	// page.
       	webView.setBackgroundColor(0);
        webView.setVerticalScrollBarEnabled(true);

        CommPlatformFacade.getInstance();
        url = CommPlatformFacade.buildPlatformUrl(getContext());

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NORMAL);

        // The WebView fills the container in both directions.
        ll.addView(webView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
	}
}
