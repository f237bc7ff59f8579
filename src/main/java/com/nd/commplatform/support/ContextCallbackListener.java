/*
 * Turns a result code into a toast on the held Context: the account notice on 0, otherwise the
 * message for that error code.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

final class ContextCallbackListener extends NdCallbackListener {
	private final Context context;

	ContextCallbackListener(Context context) {
		super();
		this.context = context;
	}

	@Override
	public final void onResult(int code, Object data) {
		if (code == 0)
			ToastHelper.showAccountNotice(context);
		else
			ToastHelper.showErrorCode(context, code);
	}
}
