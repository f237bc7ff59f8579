/*
 * Plain holder for a user's third-party account: user id, nickname, avatar URL, and a bound flag
 * that stays false until setBound is called. Each field has its own getter and setter.
 */
package com.nd.commplatform.entry;

/**
 * 第三方账号信息
 * 
 */
public class ThirdPlatformUserInfo {
	private String userId;
	private String nickName;
	private String avatarUrl;
	private boolean bound;

	final public String getUserId() {
		return userId;
	}

	final public void setUserId(String userId) {
		this.userId = userId;
	}

	final public void setBound(boolean bound) {
		this.bound = bound;
	}

	final public String getNickName() {
		return nickName;
	}

	final public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	final public String getAvatarUrl() {
		return avatarUrl;
	}

	final public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	final public boolean isBound() {
		return bound;
	}
}
