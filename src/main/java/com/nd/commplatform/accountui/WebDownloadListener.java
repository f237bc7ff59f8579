/*
 * Turns a web view's download request into an ACTION_VIEW intent for the link and starts it from
 * the owner view's context. The system then picks the app that handles the link.
 */
package com.nd.commplatform.accountui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.DownloadListener;

/** A download link of a web page is handed to the system, which opens it in the browser. */
public final class WebDownloadListener implements DownloadListener {
	private final View owner;

	public WebDownloadListener(View owner) {
		this.owner = owner;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		// Only the URL is used; the user agent, content disposition, MIME type and length are
		// ignored.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets the intent start even when the owner's context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.getContext().startActivity(intent);
	}
}
