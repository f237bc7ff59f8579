/*
 * Dialog button handler that logs and dismisses the dialog; unlike cancel, dismiss does not run
 * the dialog's cancel listener.
 */
package com.zy.ophonePack;

import android.content.DialogInterface;

final class ReturnDialogListener implements DialogInterface.OnClickListener {
	final NdSdkHelper owner;

	ReturnDialogListener(NdSdkHelper owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		System.out.println("返回");
		dialog.dismiss();
	}
}
