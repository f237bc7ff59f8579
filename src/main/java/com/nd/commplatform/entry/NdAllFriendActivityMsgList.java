package com.nd.commplatform.entry;

/**
 * Both counters start at 0 and have no accessors.
 */
public class NdAllFriendActivityMsgList {
	private int msgCount = 0;
	private int unreadCount = 0;
}
