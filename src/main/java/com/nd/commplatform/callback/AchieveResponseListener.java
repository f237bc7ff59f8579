package com.nd.commplatform.callback;

import com.nd.b.download.ErrorListener;

/**
 * Routes the handler's error callback to AchieveListRequest's response parsing.
 */
final class AchieveResponseListener implements
		ErrorListener {
	final AchieveListRequest owner;

	AchieveResponseListener(AchieveListRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(int id) {
		// Ignores ids other than the latest request on this owner.
		if (id == owner.requestId) {
			owner.handleResponse(id);
		}
	}

}
