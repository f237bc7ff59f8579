package com.nd.commplatform.callback;

import com.nd.b.download.FailureListener;

/**
 * A failure with a non-zero error code is reported as -2, and only for the current request id.
 */
final class AchieveStatusListener implements FailureListener
{
	final AchieveListRequest owner;

	AchieveStatusListener(AchieveListRequest owner)
    {
		this.owner = owner;
	}
	
	@Override
	public final void onFailure(int id, int errorCode) {
		if (id == owner.requestId) {
			if (errorCode != 0) {
				owner.notifyNetworkError();
			}
		}
	}

}
