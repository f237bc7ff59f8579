/*
 * Plain holder for one system message: its id, time, sending app info, content and read flag. The
 * id can be set but has no getter, and read stays false until setRead is called.
 */
package com.nd.commplatform.entry;

/**
 * 系统消息
 * 
 */
public class NdSysMsgInfo {
	// <> msg id
	private String msgId;

	// == time
	private String time;

	// == sender app info
	private NdBaseAppInfo appInfo;

	// == msg content
	private NdMsgContent content;

	// == read status
	private boolean read;

	final public NdBaseAppInfo getAppInfo() {
		return appInfo;
	}

	final public void setAppInfo(NdBaseAppInfo appInfo) {
		this.appInfo = appInfo;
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
