/*
 * Cancel handler that reports code 0 with data 2 to the wrapped listener, the same value
 * CancelClickListener sends for its button.
 */
package com.nd.commplatform;

import android.content.DialogInterface;

final class CancelDismissListener implements DialogInterface.OnCancelListener {
	private final NdCallbackListener listener;

	CancelDismissListener(PlatformCore platformCore, NdCallbackListener l) {
		listener = l;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		listener.onResult(0,
				2);
	}
}
