/*
 * Receives the reply to the text that SubmitInputListener sent with ModifyRequest. A zero code
 * goes straight on to the purchase, using the same slot-2 guard and PayCallback as
 * PayButtonListener. Any other code is shown as an error toast, and no purchase is made.
 */
package com.nd.commplatform.virtualpay.ui;

import android.util.Log;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.support.ToastHelper;

final class SubmitCallback extends NdCallbackListener {

	final SubmitInputListener listener;

	SubmitCallback(SubmitInputListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onResult(int responseCode, Object data) {
		listener.frame.updateShowCount(false);
		// Logs every reply code under the tag MainActivity, whether it succeeded or not.
		Log.d("MainActivity", ";" + "responseCode=" + responseCode);
		if (responseCode == 0) {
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
