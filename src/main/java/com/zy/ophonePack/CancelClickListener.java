/*
 * Dialog button handler that cancels its dialog, which fires the cancel and dismiss listeners that
 * DialogUtil.setDialog attached.
 */
package com.zy.ophonePack;

import android.content.DialogInterface;

final class CancelClickListener implements
		DialogInterface.OnClickListener {
	final DialogHandler handler;

	CancelClickListener(DialogHandler handler) {
		this.handler = handler;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
