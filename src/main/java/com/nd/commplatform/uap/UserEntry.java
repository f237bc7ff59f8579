/*
 * Per-row holder pairing a LabelRecord with its user info and load state.
 */
package com.nd.commplatform.uap;

import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.uap.model.LabelRecord;

final class UserEntry
{
	public LabelRecord item;
	public NdUserInfo info;
	// 0：未加载，1：加载中，2：已加载
	public int state = 0;
}
