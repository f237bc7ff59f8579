/*
 * Handles the confirm button of the download prompt built by UrlInterceptor. It holds the download
 * URL, app name, package name and app id parsed from the link, and starts the download through
 * AppUpdater when clicked.
 */
package com.nd.commplatform.webview;

import android.content.DialogInterface;

import com.nd.commplatform.support.AppUpdater;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	final UrlInterceptor owner;
	private final String url;
	private final String appName;
	private final String packageName;
	private final int appId;

	DownloadConfirmListener(UrlInterceptor interceptor, String downloadUrl, String name,
			String pkgName, int id) {
		owner = interceptor;
		url = downloadUrl;
		appName = name;
		packageName = pkgName;
		appId = id;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// An ErrorToastListener tied to the helper is registered as a global callback on the
		// helper's frame, then passed to startDownload as its listener.
		GameWebHelper helper = owner.owner;
		ErrorToastListener errorToastListener = new ErrorToastListener(helper);
		helper.frame.addGlobalCallback(errorToastListener);
		AppUpdater.startDownload(url, helper.context, appName,
				appId, packageName, errorToastListener);
	}
}
