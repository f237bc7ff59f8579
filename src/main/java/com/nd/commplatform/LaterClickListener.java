/*
 * Dialog button handler that reports code 0 with data 3 to the wrapped listener; the PlatformCore
 * argument is ignored.
 */
package com.nd.commplatform;

import android.content.DialogInterface;

final class LaterClickListener implements DialogInterface.OnClickListener {
	private final NdCallbackListener listener;

	LaterClickListener(PlatformCore platformCore, NdCallbackListener l) {
		listener = l;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		listener.onResult(0,
				3);
	}
}
