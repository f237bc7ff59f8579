/*
 * Wraps one NdUserInfo in a package-private field, with no accessors.
 */
package com.nd.commplatform.entry;

/**
 * 我的详细信息: one NdUserInfo, as NdMyUserInfoDetailCreator reads it.
 */
public class NdMyUserInfoDetail {
	NdUserInfo userInfo;
}
