/*
 * Clears DialogUtil's registered dialog when that same dialog is dismissed, leaving any newer
 * registered dialog in place.
 */
package com.zy.ophonePack;

import android.content.DialogInterface;

final class DialogDismissListener implements
		DialogInterface.OnDismissListener {

	@Override
	public final void onDismiss(DialogInterface dialog) {
		System.out.println("onDismiss() dialog= " + dialog);
		if (dialog == DialogUtil.currentDialog) {
			System.out.println("onDismiss() clear");
			DialogUtil.clearDialog();
		}
	}
}
