/*
 * Dialog button handler whose only action is to cancel the clicked dialog, which also runs any
 * cancel listener set on that dialog.
 */
package com.zy.ophonePack;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final NdSdkHelper owner;

	CancelDialogListener(NdSdkHelper owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
