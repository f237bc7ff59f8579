/*
 * Rebuilds an NdFriendUserInfo from a Parcel: a nested NdBaseUserInfo, then group name, signature
 * and relation code.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class NdFriendUserInfoCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		NdFriendUserInfo ndFriendUserInfo = new NdFriendUserInfo();
		// The nested user info comes back null if a null Parcelable was written.
		ndFriendUserInfo.userInfo = (NdBaseUserInfo) parcel
				.readParcelable(NdFriendUserInfo.class.getClassLoader());
		ndFriendUserInfo.groupName = parcel.readString();
		ndFriendUserInfo.signature = parcel.readString();
		ndFriendUserInfo.relation = parcel.readInt();
		return ndFriendUserInfo;
	}

	public final Object[] newArray(int size) {
		return null;
	}
}
