package com.nd.commplatform;

// Listener that ignores the result.
final class EmptyCallback extends NdCallbackListener {

	/**
	 * The platform argument is unused; this listener holds no state.
	 */
	EmptyCallback(PlatformCore client) {
	}

	@Override
	public final void onResult(int code, Object data) {}
}
