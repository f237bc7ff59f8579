/*
 * Dialog button handler that cancels the clicked dialog; PromotionCallback uses it for its
 * single-button promotion message and is kept as owner.
 */
package com.zy.ophonePack;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final PromotionCallback owner;

	DismissDialogListener(PromotionCallback promotionCallback) {
		owner = promotionCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
