package com.nd.commplatform.account.ui2;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * Hands a download started in a content's web view to the system, which opens the URL.
 */
public final class WebDownloadListener implements DownloadListener {
	final NdFrameInnerContent owner;

	public WebDownloadListener(NdFrameInnerContent owner) {
		this.owner = owner;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		owner.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
