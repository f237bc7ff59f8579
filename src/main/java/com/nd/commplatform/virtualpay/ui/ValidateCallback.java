/*
 * Receives the reply to the lookup started by ValidateInputListener. On a zero code it switches
 * the facade into debug mode, so later pay-button clicks skip the validation dialog, and then
 * submits the purchase behind the slot-2 guard. Other codes become an error toast.
 */
package com.nd.commplatform.virtualpay.ui;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.support.ToastHelper;

final class ValidateCallback extends NdCallbackListener {

	final ValidateInputListener listener;

	ValidateCallback(ValidateInputListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onResult(int responseCode, Object data) {
		listener.frame.updateShowCount(false);
		if (responseCode == 0) {
			// Debug mode is set before the purchase guard, so it stays on even when no purchase is
			// submitted.
			CommPlatformFacade.getInstance().setDebugMode(true);
			if (listener.frame.buyInfo != null && listener.frame.findCallback(2) == null) {
                PayCallback callback = new PayCallback(listener.frame);
                listener.frame.updateShowCount(false);
                listener.frame.replaceCallback(2, callback);
                listener.frame.updateShowCount(true);
                CommPlatformFacade.getInstance().submitPurchase(listener.frame.buyInfo, listener.frame
                        .getContext(), callback);
            }
		} else {
			ToastHelper.showErrorCode(listener.frame.getContext(),
					responseCode);
		}
	}
}
