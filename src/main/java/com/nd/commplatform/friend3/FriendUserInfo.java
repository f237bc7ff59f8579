/*
 * A fetched friend profile plus the alias from the server record, which defaults to an empty
 * string. clone() builds a new instance field by field through the setters, alias included. That
 * lets getVisibleFriends hand out copies detached from FriendList's own entries.
 */
package com.nd.commplatform.friend3;

import com.nd.commplatform.entry.NdUserInfo;

public class FriendUserInfo extends NdUserInfo implements Cloneable {

	private String alias = "";

	public final String getAlias() {
		return alias;
	}

	public final void setAlias(String alias) {
		this.alias = alias;
	}

	@Override
	protected Object clone() {

		FriendUserInfo copy = new FriendUserInfo();

		copy.setHometown(getHometown());
		copy.setBirthday(getBirthday());
		copy.setSignature(getSignature());
		copy.setCompany(getCompany());
		copy.setCityCode(getCityCode());
		copy.setEmail(getEmail());
		copy.setNickName(getNickName());
		copy.setPhone(getPhone());
		copy.setProvinceCode(getProvinceCode());

		copy.setAlias(this.getAlias());

		copy.setSex(getSex());
		copy.setAddress(getAddress());
		copy.setUserId(getUserId());

		return copy;
	}

}
