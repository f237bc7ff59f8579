/*
 * Handles the server reply to a purchase submitted from VirtualPayFrame. On success it writes the
 * returned balance into the cached virtual balance, publishes a successful NdVirtualPayResult that
 * carries the goods id, and pushes panel 1303. On failure it records error codes and shows an
 * alert. Either way it frees callback slot 2 at the end, which lets the pay paths submit again.
 */
package com.nd.commplatform.virtualpay.ui;

import android.app.AlertDialog;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PendingBuy;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;
import com.nd.commplatform.entry.NdVirtualPayResult;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.AccountHolder;
import com.nd.commplatform.support.CallbackRegistry;

final class PayCallback extends NdCallbackListener {

	final VirtualPayFrame frame;

	PayCallback(VirtualPayFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void onResult(int responseCode, Object data) {
		// The reply data is the new balance as a Double; it is only read when responseCode is 0.
		Double balance = (Double) data;

		frame.updateShowCount(false);
		if (responseCode == 0) {
			NdVirtualCurrencyBalance b = AccountHolder.getInstance()
					.getVirtualBalance();
			if (b != null) {
				b.setBalance(balance);
			}

			NdVirtualPayResult result = new NdVirtualPayResult();
			result.setSuccess(true);
			result.setResultCode(0);
			result.setMessage(frame.buyInfo.getGoodsId());
			CallbackRegistry.setVirtualPayResult(result);
			
			CallbackRegistry.putRequest(2, 0);
			if (PendingBuy.hasPendingBuy()) {
				PendingBuy.setPendingRequestId(0);
			}
			PanelManager.pushPanel(1303, null);
		} else {
			CallbackRegistry.putRequest(2, -18003);
			if (PendingBuy.hasPendingBuy()) {
				PendingBuy.setPendingRequestId(-2);
			}
			String errorString;
			// Code -4003 selects the pay-password error text; every other failure code shows the
			// generic pay-failure text.
			if (responseCode == -4003) {
				errorString = frame.getContext().getString(
						StringIds.nd3SdkErrorPayPasswordError);
			} else {
				errorString = frame.getContext().getString(
						StringIds.nd3PayFail);
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(frame
					.getContext());
			builder.setMessage(errorString);
			builder.setPositiveButton(StringIds.nd3Yes, new OkDialogListener(this));
			builder.show();
		}

		frame.removeCallback(2);
	}
}
