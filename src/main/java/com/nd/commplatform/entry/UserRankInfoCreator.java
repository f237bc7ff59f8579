/*
 * Rebuilds an NdUserRankInfo by reading its seven strings in the order
 * NdUserRankInfo.writeToParcel writes them, assigning each package-private field directly.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class UserRankInfoCreator implements
	Parcelable.Creator {
	public final Object createFromParcel(Parcel in) {
		NdUserRankInfo info = new NdUserRankInfo();
		info.id = in.readString();
		info.name = in.readString();
		info.avatarUrl = in.readString();
		info.score = in.readString();
		info.level = in.readString();
		info.region = in.readString();
		info.remark = in.readString();
		return info;
	}

	public final Object[] newArray(int size) {
		return null;
	}

}
