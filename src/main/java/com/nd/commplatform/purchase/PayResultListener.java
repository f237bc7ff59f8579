/*
 * Completes a purchase started from PurchaseView. It hides the progress bar and re-enables the
 * quantity and buy controls that were disabled before the request. When both the callback and the
 * pay result report code 0, it lowers the cached balance by member price times quantity.
 */
package com.nd.commplatform.purchase;

import android.view.View;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdVirtualCurrency.NdVirtualCurrencyType;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;
import com.nd.commplatform.entry.NdVirtualPayResult;
import com.nd.commplatform.support.AccountHolder;

final class PayResultListener extends NdCallbackListener {
	final PurchaseView outer;

	PayResultListener(PurchaseView purchaseView) {
		this.outer = purchaseView;
	}

	@Override
	public final void onResult(int resultCode, Object object) {
		NdVirtualPayResult payResult = (NdVirtualPayResult) object;
		outer.progressBar.setVisibility(View.GONE);
		outer.plusButton.setEnabled(true);
		outer.minusButton.setEnabled(true);
		outer.quantityInput.setEnabled(true);
		outer.buyButton.setEnabled(true);
		if (resultCode == 0 && payResult != null) {
			if (payResult.getResultCode() == 0) {
				NdVirtualCurrencyBalance balance = AccountHolder.getInstance()
						.getVirtualBalance();
				// 只更新自定义账户余额
				if (balance != null) {
					// Example: balance 100, member price 2.5 and quantity 4 leave 90.
					if (balance.getCurrency().getType() == NdVirtualCurrencyType.CUSTOM) {
						balance.setBalance(balance.getBalance()
								- outer.productInfo.getMemberPrice()
								* outer.quantity);
					}
				}
			}
		} else if (resultCode == -24003) {
			// On callback code -24003 the recharge screen is opened through AccountHolder instead.
			AccountHolder.getInstance().openRecharge(outer.getContext(), null);
		}
	}
}
