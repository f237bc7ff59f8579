/*
 * Listener for the Cancel button of the download prompt; its click does nothing, so the dialog
 * simply closes.
 */
package com.nd.commplatform.webview;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final UrlInterceptor owner;
	
	CancelClickListener(UrlInterceptor interceptor) {
		owner = interceptor;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		return;
	}
}
