/*
 * Holds a friend's uid, nickname and remark name as plain strings. Every accessor is final and
 * does no checks, so null or empty values are stored and returned as given.
 */
package com.nd.commplatform.entry;

public class BaseFriendInfo {
	/**
	 * 用户UID
	 */
	private String uid;
	/**
	 * 用户昵称
	 */
	private String nickName;
	/**
	 * 好友备注名称
	 */
	private String remarkName;
	public final String getUid() {
		return uid;
	}
	public final void setUid(String uid) {
		this.uid = uid;
	}
	public final String getNickName() {
		return nickName;
	}
	public final void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public final String getRemarkName() {
		return remarkName;
	}
	public final void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}
	
}
