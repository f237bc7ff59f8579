package com.nd.commplatform.friend.ui;

import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.friend2.ItemSource;
import com.nd.commplatform.entry.NdStrangerUserInfo;

/**
 * A list row backed by an NdStrangerUserInfo; every accessor casts data, so any other data type
 * throws.
 */
final class StrangerItem extends ItemSource {
	final AdvancedSearchResultPage owner;

	StrangerItem(AdvancedSearchResultPage owner) {
		this.owner = owner;
	}

	@Override
	public String getExtra() {
		// The extra is the portrait checksum, so setExtra and getExtra share that field.
		return ((NdStrangerUserInfo) data).getBaseInfo().getCheckSum();
	}

	@Override
	public void setExtra(String extra) {
		((NdStrangerUserInfo) data).getBaseInfo().setCheckSum(extra);
	}

	@Override
	public CharSequence getSubtitle() {
		// The subtitle needs the owner's context.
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
