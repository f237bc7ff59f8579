/*
 * Wraps one NdBaseUserInfo in a package-private field, with no accessors.
 */
package com.nd.commplatform.entry;

/**
 * 我的用户信息: only the base info, as NdMyUserInfoCreator reads it.
 */
public class NdMyUserInfo {
	NdBaseUserInfo baseInfo;
}
