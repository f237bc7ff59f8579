/*
 * Positive-button handler for ErrorDialogListener's message dialog that simply dismisses the
 * dialog, whatever button index arrives.
 */
package com.nd.commplatform.purchase;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final ProductListContent outer;

	DismissClickListener(ProductListContent outer) {
		this.outer = outer;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int arg1) {
		dialogInterface.dismiss();
	}
}
