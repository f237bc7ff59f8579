/*
 * Delayed task that calls the controller's loadUserInfos and then finishLoading, in that order.
 */
package com.nd.commplatform.uap;

final class UserListRefresher implements Runnable
{
	final UserListLoadListener listener;
	
	UserListRefresher(UserListLoadListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public final void run()
	{
		listener.controller.loadUserInfos();
		listener.controller.finishLoading();
	}	
}
