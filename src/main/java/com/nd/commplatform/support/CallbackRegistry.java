/*
 * Static registry that maps request ids to integer values and holds one pending callback listener
 * and one pay result. fireCallback takes the listener and result and clears both. Only if a value
 * exists under request id 2 does it remove that entry and call the listener with the value as its
 * result code. The map is created lazily on the first put and dropped by reset, so every lookup
 * treats a null map as empty.
 */
package com.nd.commplatform.support;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdVirtualPayResult;

import java.util.HashMap;
import java.util.List;

public final class CallbackRegistry {

	@SuppressWarnings("rawtypes")
	private static HashMap pendingRequests ;
	private static NdCallbackListener callbackListener;
	private static NdVirtualPayResult virtualPayResult;
	
	public static List pendingList;

	public static void reset() {
		clearListeners();
		if (pendingRequests != null) {
			pendingRequests.clear();

			pendingRequests = null;
		}
	}

	public static void removeRequest(int requestId) {
		if (pendingRequests == null) {
			return;
		}
		pendingRequests.remove(requestId);
	}

	@SuppressWarnings("unchecked")
	public static void putRequest(int requestId, int value) {
		if (pendingRequests == null) {
			pendingRequests = new HashMap();
		}
		// Removing before putting replaces any earlier value for the id; the int key is boxed to
		// Integer, so it matches the keys stored by put.
		pendingRequests.remove(requestId);
		pendingRequests.put(Integer.valueOf(requestId), new Pair(
				requestId, value));
	}

	public static void setCallbackListener(NdCallbackListener callbackListener) {
		CallbackRegistry.callbackListener = callbackListener;
	}

	public static void setVirtualPayResult(NdVirtualPayResult result) {
		virtualPayResult = result;
	}

	public static void fireCallback() {
		final NdCallbackListener listener = callbackListener;
		final NdVirtualPayResult result = virtualPayResult;
		// Listener and result are cleared before the call, so a registration fires at most once,
		// even if the listener registers a new one inside onResult.
		clearListeners();
		if (listener != null && hasRequest(2)) {
			int r = getRequestValue(2);
			if(pendingRequests != null){
				pendingRequests.remove(2);
			}
			listener.onResult(r, result);
		}
	}

	public static boolean hasRequest(int requestId) {
		return pendingRequests != null 
				&& pendingRequests.get(Integer.valueOf(requestId)) != null;
	}

	public static int getRequestValue(int requestId) {
		if (pendingRequests == null) {
			return 0;
		}
		Pair pair = (Pair)pendingRequests.get(Integer.valueOf(requestId));
		// A missing id yields 0, the same as a stored value of 0; use hasRequest to tell the two
		// apart.
		return pair == null ? 0 : pair.second;
	}

	private static void clearListeners() {
		callbackListener = null;
		virtualPayResult = null;
	}
}
