/*
 * Reports a payment outcome as a success flag plus a message.
 */
package com.zy.ophonePack;

public interface PayCallback2 {
	void onPayResult(boolean isSuccess, String message);
}
