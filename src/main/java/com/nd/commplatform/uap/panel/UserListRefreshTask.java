/*
 * Posted task that calls attachToList on the owner's listController, which must be assigned before
 * it runs.
 */
package com.nd.commplatform.uap.panel;

final class UserListRefreshTask implements Runnable
{
	final AddressUserListContent owner;
	
	UserListRefreshTask(AddressUserListContent owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		owner.listController.attachToList();
	}
}
