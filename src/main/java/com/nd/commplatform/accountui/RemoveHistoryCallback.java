/*
 * Finishes removing one entry from the account history shown by AccountHistoryAdapter once the
 * remote removal reports back.
 */
package com.nd.commplatform.accountui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.support.CallbackRegistry;
import com.nd.commplatform.support.ToastHelper;

final class RemoveHistoryCallback extends NdCallbackListener {
	private final int position;
	final AccountHistoryAdapter adapter;

	RemoveHistoryCallback(AccountHistoryAdapter accountHistoryAdapter,
			int position) {
		this.adapter = accountHistoryAdapter;
		this.position = position;
	}

	@Override
	public final void onResult(int status, Object data) {
		adapter.page.updateShowCount(false);
		if (status == 0) {
			// Keeps the check mark on the same account: if the removed row was selected, nothing
			// stays selected, and a later selection shifts down one, so selected 3 with row 1
			// removed becomes 2, while selected 0 with row 2 removed stays 0.
			if (adapter.selectedPosition == position) {
			    adapter.selectedPosition = -1;
			} else if (adapter.selectedPosition > position) {
			    adapter.selectedPosition--;
			}
			// remove(int) drops the entry by index, which is why selectedPosition had to be
			// shifted first.
			CallbackRegistry.pendingList.remove(position);
			adapter.notifyDataSetChanged();
		} else {
			// On failure the list and selection stay as they were.
			ToastHelper.showErrorCode(adapter.getContext(), status);
			return;
		}
	}
}
