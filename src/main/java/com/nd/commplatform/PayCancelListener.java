package com.nd.commplatform;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.commplatform.entry.NdVirtualPayResult;

// Cancellation handler paired with the virtual currency pay dialog.
final class PayCancelListener implements DialogInterface.OnCancelListener {
	private final Context context;
	private final NdCallbackListener listener;
	private final NdVirtualPayResult result;

	/**
	 * The client argument is not stored; only the context, caller listener and result object are
	 * kept for the cancel report.
	 */
	PayCancelListener(VirtualPayCallback client,
			Context ctx, NdCallbackListener l, NdVirtualPayResult r) {
		context = ctx;
		listener = l;
		result = r;
	}

	/**
	 * Cancel reports code -18004 with the original result object and no message resource, so the
	 * caller sees a canceled payment rather than a failure.
	 */
	@Override
	public final void onCancel(DialogInterface dialog) {
		// When the user dismisses the pay dialog, propagate the canceled
		// payment status to the original caller.
		PlatformCore.deliverPayResult(context, listener,
				-18004, result,
				0, false);
	}
}
