/*
 * Holds a friend-request permission code, a verification message and a target uin. The code starts
 * at 0.
 */
package com.nd.commplatform.entry;

public class NdAddFriendPermission {
	private int permission;
	private String verifyMessage;
	private String uin;
	
	public NdAddFriendPermission(){
		permission = 0;
	}
	
	public final int getPermission() {
		return permission;
	}
	public final void setPermission(int permission) {
		//只接受 0、1、2，其他值忽略
		switch(permission){
		case 0:
		case 1:
		case 2:
			// For example, setPermission(5) leaves the stored value, such as the initial 0,
			// unchanged.
			this.permission = permission;
			break;
		}
	}
	public final void setVerifyMessage(String verifyMessage) {
		this.verifyMessage = verifyMessage;
	}
	public final void setUin(String uin) {
		this.uin = uin;
	}
}
