/*
 * Holds an integer code together with a callback listener in two public, mutable fields.
 */
package com.nd.commplatform.widget;

import com.nd.commplatform.NdCallbackListener;

final class ListenerEntry {
	public int code;
	public NdCallbackListener listener;
	
	public ListenerEntry(int code, NdCallbackListener listener) {
		this.code = code;
		this.listener = listener;
	}
}
