/*
 * Turns a nonzero completion code for the owning request's current id into a network-error
 * notification (-2) on that request.
 */
package com.nd.commplatform.callback;

import com.nd.b.download.CompleteListener;

final class AchieveErrorListener implements CompleteListener
{
	final AchieveListRequest owner;

	AchieveErrorListener(AchieveListRequest owner)
    {
		this.owner = owner;
	}
	
	@Override
	public final void onComplete(int id, int errorCode) {
		if (errorCode != 0) {
			if (id == owner.requestId) {
				owner.notifyNetworkError();
			}
		}
	}
 
}
