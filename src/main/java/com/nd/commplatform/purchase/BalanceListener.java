/*
 * Handles the balance query result for a ProductListContent. It first clears the busy indicator. A
 * failing code or a null balance resets the shown balance, with a toast only for a failing code.
 * On success it stores the balance, applies it and refreshes the list.
 */
package com.nd.commplatform.purchase;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;
import com.nd.commplatform.support.ToastHelper;

final class BalanceListener extends NdCallbackListener {
	private final ProductListContent outer;

	BalanceListener(ProductListContent productListContent) {
		this.outer = productListContent;
	}

	@Override
	public final void onResult(int resultCode, Object object) {
		NdVirtualCurrencyBalance balance = (NdVirtualCurrencyBalance) object;
		outer.updateShowCount(false);

		if (resultCode != 0) {
			ProductListContent.resetBalance(outer);

			ToastHelper.showErrorCode(outer.getContext(), resultCode);
		} else {
			if (balance == null) {
				ProductListContent.resetBalance(outer);
			} else {
				outer.balance = balance;
				ProductListContent.applyBalance(outer);
				ProductListContent.refreshList(outer);
			}
		}
	}
}
