/*
 * Describes a friend: relation code, group name, signature and a nested base user record.
 * writeToParcel writes the user record first, then group name, signature and relation. This is not
 * the field declaration order, so any reader must follow the write order.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class NdFriendUserInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR
    = new NdFriendUserInfoCreator();
		int relation;
		String groupName;
		String signature;
		NdBaseUserInfo userInfo;
		
	public final NdBaseUserInfo getUserInfo() {
		return userInfo;
	}
	public final void setRelation(int relation) {
		this.relation = relation;
	}
	public final void setUserInfo(NdBaseUserInfo userInfo) {
		this.userInfo = userInfo;
	}
	public final void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public final String getSignature() {
		return signature;
	}
	public final void setSignature(String signature) {
		this.signature = signature;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeParcelable(userInfo, 0);
		parcel.writeString(groupName);
		parcel.writeString(signature);
		parcel.writeInt(relation);
	}
}
