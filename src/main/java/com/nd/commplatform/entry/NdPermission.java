/*
 * Groups account permission settings: a search permission, a pay-password object, an add-friend
 * permission object and an int named canPassword.
 */
package com.nd.commplatform.entry;

public class NdPermission {
	private int searchPermission;
	private NDCanPayPassword canPayPassword;
	private NdAddFriendPermission addFriendPermission;
	private int canPassword;
	/**
	 * Only searchPermission gets a start value, 1. canPassword stays 0 and both objects stay null
	 * until their setters run.
	 */
	public NdPermission(){
		searchPermission = 1;
	}
	public final NdAddFriendPermission getAddFriendPermission() {
		return addFriendPermission;
	}
	public final void setSearchPermission(int searchPermission) {
		this.searchPermission = searchPermission;
	}
	public final void setCanPayPassword(NDCanPayPassword canPayPassword) {
		this.canPayPassword = canPayPassword;
	}
	public final void setAddFriendPermission(
			NdAddFriendPermission addFriendPermission) {
		this.addFriendPermission = addFriendPermission;
	}
	public final NDCanPayPassword getCanPayPassword() {
		return canPayPassword;
	}
	
	public final void setCanPassword(int canPassword) {
		this.canPassword = canPassword;
	}
}
