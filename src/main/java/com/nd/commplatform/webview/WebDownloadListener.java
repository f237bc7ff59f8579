/*
 * Handles downloads the WebView cannot show itself. It logs the MIME type and hands the URL to
 * whatever activity answers ACTION_VIEW for it, started from the WebView's context. The user
 * agent, content disposition and content length are not used.
 */
package com.nd.commplatform.webview;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.WebView;

final class WebDownloadListener implements DownloadListener {
	final GameWebHelper owner;
	private final WebView view;

	WebDownloadListener(GameWebHelper webHelper, WebView wv) {
		owner = webHelper;
		view = wv;		
	}

	@Override
	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		Log.d("GameWebView", mimetype);
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		view.getContext().startActivity(intent);
	}
}
