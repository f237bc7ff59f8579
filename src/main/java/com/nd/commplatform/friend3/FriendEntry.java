/*
 * One friend in the local list: user name, server time mark, fetched profile and a state. As
 * FriendList uses it, state 0 means the profile is current and shown, 1 newly added, 2 removed,
 * and 3 time mark changed and awaiting refetch.
 */
package com.nd.commplatform.friend3;

public class FriendEntry {

	private int state = 0;
	private String userName;
	private String timeMark;
	private FriendUserInfo userInfo;

	public final String getUserName() {
		return userName;
	}

	public final void setState(int state) {
		this.state = state;
	}

	public final void setUserInfo(FriendUserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final String getTimeMark() {
		return (timeMark == null) ? "" : timeMark;
	}

	public final void setTimeMark(String timeMark) {
		this.timeMark = (timeMark == null) ? "" : timeMark;
	}

	public final FriendUserInfo getUserInfo() {
		return userInfo;
	}

	public final int getState() {
		return state;
	}

}
