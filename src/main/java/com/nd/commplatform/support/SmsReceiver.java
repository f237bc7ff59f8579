/*
 * Registered by its caller for incoming SMS broadcasts. It joins the parts of each message and
 * compares the body with the expected text. On a match it unregisters itself through the stored
 * context and reports 0 to the listener.
 */
package com.nd.commplatform.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import com.nd.commplatform.NdCallbackListener;

/**
 * Waits for the text this phone just sent to a number: when it arrives here, the number is this
 * phone's own. The listener is then told 0 and the receiver stops listening.
 */
public final class SmsReceiver extends BroadcastReceiver {
	private final String text;
	private final NdCallbackListener listener;
	/**
	 * Must be the context the receiver was registered with, since unregisterReceiver is called on
	 * it.
	 */
	private final Context context;

	public SmsReceiver(String text, NdCallbackListener listener, Context context) {
		this.text = text;
		this.listener = listener;
		this.context = context;
	}

	@Override
	public void onReceive(Context c, Intent intent) {
		// Broadcasts without extras or without pdus are ignored.
		Object[] pdus = intent.getExtras() == null ? null : (Object[]) intent.getExtras().get("pdus");
		if (pdus == null) {
			return;
		}
		StringBuilder body = new StringBuilder();
		for (Object pdu : pdus) {
			// A long text arrives as several pdus; they are joined in order before comparing.
			body.append(SmsMessage.createFromPdu((byte[]) pdu).getMessageBody());
		}
		// The match is exact, so any extra character means no result and the receiver keeps
		// listening.
		if (body.toString().equals(text)) {
			context.unregisterReceiver(this);
			if (listener != null && !listener.isCancelled()) {
				listener.onResult(0, null);
			}
		}
	}
}
