/*
 * Rebuilds an NdStrangerUserInfo from a Parcel in the same order that
 * NdStrangerUserInfo.writeToParcel writes it.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class StrangerUserInfoCreator implements
		Parcelable.Creator {
	public final Object createFromParcel(Parcel in) {
		NdStrangerUserInfo info = new NdStrangerUserInfo();
		// NdBaseUserInfo's class loader is passed so that readParcelable can find the CREATOR of
		// the nested type.
		info.baseInfo = in.readParcelable(NdBaseUserInfo.class
				.getClassLoader());
		info.sex = (NdSex) in.readSerializable();
		info.remark = in.readString();
		info.avatarUrl = in.readString();
		info.age = in.readInt();
		info.level = in.readInt();
		return info;
	}

	public final Object[] newArray(int size) {
		return null;
	}
}
