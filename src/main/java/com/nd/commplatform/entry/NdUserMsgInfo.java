/*
 * Plain holder for one message from another user: its id, time, sender info, content, read flag
 * and an integer type, with read false and type 0 by default. The id and type can be set but have
 * no getters here.
 */
package com.nd.commplatform.entry;

/**
 * 用户消息
 * 
 */
public class NdUserMsgInfo {
	// <> msg id
	private String msgId;

	// == time
	private String time;

	// == sender user info
	private NdBaseUserInfo userInfo;

	// == msg content
	private NdMsgContent content;

	// == read status
	private boolean read = false;

	// == message type
	private int type = 0;

	final public NdBaseUserInfo getUserInfo() {
		return userInfo;
	}

	final public void setType(int type) {
		this.type = type;
	}

	final public void setUserInfo(NdBaseUserInfo userInfo) {
		this.userInfo = userInfo;
	}

	final public void setContent(NdMsgContent content) {
		this.content = content;
	}

	final public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	final public void setRead(boolean read) {
		this.read = read;
	}

	final public NdMsgContent getContent() {
		return content;
	}

	final public void setTime(String time) {
		this.time = time;
	}

	final public String getTime() {
		return time;
	}

	final public boolean isRead() {
		return read;
	}
}
