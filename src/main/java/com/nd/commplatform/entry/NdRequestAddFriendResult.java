/*
 * Holds the result code of an add-friend request and a user id; the user id can be set but has no
 * getter here.
 */
package com.nd.commplatform.entry;

/**
 * 发出添加请求的返回结果
 * 
 */
public class NdRequestAddFriendResult {
	private String userId;
	private int resultCode;

	final public int getResultCode() {
		return resultCode;
	}

	final public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	final public void setUserId(String userId) {
		this.userId = userId;
	}
}
