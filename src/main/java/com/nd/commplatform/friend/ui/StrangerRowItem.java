/*
 * Adapts one stranger record, held in the inherited data field, to a row of the stranger list. The
 * title is the nickname, and the subtitle comes from CommonUtils.getStrangerDescription with the
 * list page's context. Each accessor casts data to NdStrangerUserInfo, so the row must hold that
 * type.
 */
package com.nd.commplatform.friend.ui;

import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.friend2.ItemSource;
import com.nd.commplatform.entry.NdStrangerUserInfo;

final class StrangerRowItem extends ItemSource {
	final StrangerListPage owner;

	StrangerRowItem(StrangerListPage owner) {
		this.owner = owner;
	}

	@Override
	public String getExtra() {
		// The extra is the portrait checksum, shared with setExtra.
		return ((NdStrangerUserInfo) data).getBaseInfo().getCheckSum();
	}

	@Override
	public void setExtra(String extra) {
		((NdStrangerUserInfo) data).getBaseInfo().setCheckSum(extra);
	}

	@Override
	public CharSequence getSubtitle() {
		return CommonUtils.getStrangerDescription(owner.getContext(), (NdStrangerUserInfo) data);
	}

	@Override
	public String getTitle() {
		return ((NdStrangerUserInfo) data).getBaseInfo().getNickName();
	}

	@Override
	public String getImageUrl() {
		// The image key is the user's uin.
		return ((NdStrangerUserInfo) data).getBaseInfo().getUin();
	}
}
