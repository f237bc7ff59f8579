/*
 * A WebView subclass whose only constructor passes a null Context to WebView.
 */
package com.nd.commplatform.webbase;

import android.webkit.WebView;

public class BaseWebView extends WebView {
	protected BaseWebView() {
		super(null);
	}
}
