/*
 * WebViewClient for the web page content that swaps in a network-error layout when a load fails
 * and intercepts two special URLs built from AppConfig.blankUrl. A failed load clears every child
 * of the page, inflates the error layout to fill it and writes the error description into its text
 * view. URLs containing the BackToClient marker push null params, those containing
 * QueryConsumeRecord open panel 1107, and others fall back to default handling.
 */
package com.nd.commplatform.accountui;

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

final class ErrorPageWebViewClient extends WebViewClient {
	final WebPageContent page;

	ErrorPageWebViewClient(WebPageContent page) {
		this(page, (byte) 0);
	}

	private ErrorPageWebViewClient(WebPageContent page, byte b) {
		this.page = page;
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// This removes the WebView as well, so the error layout fully replaces it.
		page.removeAllViews();

		LayoutInflater layoutinflater = LayoutInflater.from(page.getContext());
		// -1 is MATCH_PARENT, so the error view fills the page in both directions.
		page.addView(layoutinflater.inflate(LayoutIds.nd3NetworkError, null), new LinearLayout.LayoutParams(-1, -1));

		TextView textview = (TextView) page.findViewById(ViewIds.nd3ErrorDesc);
		textview.setText(description);
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// True tells the WebView not to load the URL itself, which holds for both intercepted
		// markers.
		boolean result = true;
		// A substring match, so blankUrl + "BackToClient?x=1" is caught as well.
		if (url.indexOf((new StringBuilder()).append(AppConfig.blankUrl).append("BackToClient").toString()) != -1) {
			PanelManager.pushParams((PanelParams) null);
		} else if (url.indexOf((new StringBuilder()).append(AppConfig.blankUrl).append("QueryConsumeRecord").toString()) != -1) {
			PanelManager.pushPanel(1107, null);
		} else {
			result = super.shouldOverrideUrlLoading(view, url);
		}
		return result;
	}
}
