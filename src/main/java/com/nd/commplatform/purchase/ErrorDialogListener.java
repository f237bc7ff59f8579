/*
 * Handles a callback whose payload is a message string. After clearing the busy indicator, it
 * toasts a non-zero code. On success it shows the message in a cancelable dialog with a dismiss
 * button, unless the message is null, empty or marked suppressed by AccountHolder.
 */
package com.nd.commplatform.purchase;

import android.app.AlertDialog;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.AccountHolder;
import com.nd.commplatform.support.ToastHelper;

final class ErrorDialogListener extends NdCallbackListener {
	private final ProductListContent outer;

	ErrorDialogListener(ProductListContent productListContent) {
		this.outer = productListContent;
	}

	@Override
	public final void onResult(int resultCode, Object object) {
		String msg = (String) object;
		outer.updateShowCount(false);

		if (resultCode != 0) {
			ToastHelper.showErrorCode(outer.getContext(), resultCode);
		} else {
			if (msg == null || msg.length() == 0) {
				return;
			}

			ProductListContent productListContent = outer;
			if (AccountHolder.getInstance().isMessageSuppressed(msg)) {
				return;
			}

			AlertDialog.Builder dialog = new AlertDialog.Builder(
					productListContent.getContext());
			// Line feeds become spaces and carriage returns become U+FEFF, so the dialog text
			// shows without those line breaks.
			dialog.setMessage(msg.replace('\n', ' ').replace('\r',
					'\uFEFF'));

			dialog.setPositiveButton(StringIds.nd3Yes,
					new DismissClickListener(productListContent));

			dialog.setCancelable(true);
			dialog.show();
		}
	}
}
