/*
 * Cancel listener attached by DialogUtil.setDialog; it only logs the cancelled dialog.
 */
package com.zy.ophonePack;

import android.content.DialogInterface;

final class DialogCancelListener
		implements DialogInterface.OnCancelListener {

	public final void onCancel(DialogInterface dialog) {
		System.out.println("onCancel() dialog= " + dialog);
		return;
	}
}
