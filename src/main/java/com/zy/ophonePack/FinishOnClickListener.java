/*
 * Dialog button handler that calls finish() on the activity held by the PayResultListener it was
 * built with.
 */
package com.zy.ophonePack;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
	final PayResultListener host;
	
	FinishOnClickListener(PayResultListener listener) {
		this.host = listener; 
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.host.activity.finish();
	}
}
