/*
 * Handles the Yes button of the pay-enabled dialog. Empty input only shows a toast; otherwise the
 * text is sent with ModifyRequest.modify, and a SubmitCallback placed in callback slot 1 waits for
 * the reply before any purchase starts.
 */
package com.nd.commplatform.virtualpay.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.commplatform.base.ModifyRequest;
import com.nd.commplatform.res.StringIds;

final class SubmitInputListener implements DialogInterface.OnClickListener {

	final VirtualPayFrame frame;
	private final EditText inputText;

	SubmitInputListener(VirtualPayFrame frame, EditText inputText) {
		this.frame = frame;
		this.inputText = inputText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String phoneStr = inputText.getText().toString();
		if (phoneStr == null || phoneStr.length() == 0) {
			Toast.makeText(frame.getContext(),
					frame.getContext().getString(StringIds.nd3PayPasswordNull),
					Toast.LENGTH_SHORT).show();
			// Returning here skips both the request and dialog.cancel().
			return;
		}

		SubmitCallback phoneCallback = new SubmitCallback(this);
		frame.updateShowCount(false);
		frame.replaceCallback(1, phoneCallback);
		frame.updateShowCount(true);
		new ModifyRequest().modify(phoneStr, frame.getContext(),
				phoneCallback);
		dialog.cancel();
	}
}
