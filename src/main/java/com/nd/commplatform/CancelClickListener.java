/*
 * Dialog button handler that reports code 0 with data 2 to the wrapped listener; the PlatformCore
 * argument is not kept.
 */
package com.nd.commplatform;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	private final NdCallbackListener listener;

	CancelClickListener(PlatformCore platformCore, NdCallbackListener l) {
		listener = l;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		listener.onResult(0,
				2);
	}
}
