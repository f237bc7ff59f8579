/*
 * One friend as reported by the server list: user name, alias and time mark. The time mark is
 * never null, so FriendList.mergeRecords can compare it with equals directly.
 */
package com.nd.commplatform.friend3;

public class FriendRecord {

	private String userName;
	private String alias;
	private String timeMark;

	public final String getUserName() {
		return userName;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final String getAlias() {
		return alias;
	}

	public final void setAlias(String alias) {
		this.alias = alias;
	}

	public final String getTimeMark() {
		return (timeMark == null) ? "" : timeMark;
	}

	public final void setTimeMark(String timeMark) {
		this.timeMark = (timeMark == null) ? "" : timeMark;
	}

}
