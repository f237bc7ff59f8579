/*
 * Callbacks from NewAppPoller: a positive new-app count, and two counts on each minute tick.
 */
package com.nd.commplatform.support;

public abstract interface PollListener
{
	public abstract void onNewAppCount(int paramInt);
	public abstract void onStatus(int paramInt1, int paramInt2);
}
