/*
 * Handles any message for its PeriodicTask by requesting the message count with the owner's
 * context and tickListener. This happens only while a user is logged in; otherwise the message is
 * dropped.
 */
package com.nd.commplatform.support;

import android.os.Handler;
import android.os.Message;

import com.nd.commplatform.CommPlatformFacade;

public class TaskHandler extends Handler
{
	final PeriodicTask owner;

	protected TaskHandler(PeriodicTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if (CommPlatformFacade.getInstance().isLoggedIn())
		{
			CommPlatformFacade.getInstance().fetchMessageCount(this.owner.context, this.owner.tickListener);
		}
	}
}
