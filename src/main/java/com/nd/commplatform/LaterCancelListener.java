/*
 * Cancel handler that reports code 0 with data 3 to the wrapped listener, the same value
 * LaterClickListener sends.
 */
package com.nd.commplatform;

import android.content.DialogInterface;

final class LaterCancelListener implements DialogInterface.OnCancelListener {
	private final NdCallbackListener listener;

	LaterCancelListener(PlatformCore platformCore, NdCallbackListener l) {
		listener = l;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		listener.onResult(0,
				3);
	}
}
