/*
 * Rebuilds an NdBaseUserInfo from a Parcel by reading user id, nick name and signature as strings,
 * in the order they must have been written.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class NdBaseUserInfoCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		NdBaseUserInfo ndBaseUserInfo = new NdBaseUserInfo();
		ndBaseUserInfo.userId = parcel.readString();
		ndBaseUserInfo.nickName = parcel.readString();
		ndBaseUserInfo.signature = parcel.readString();
		return ndBaseUserInfo;
	}

	public final Object[] newArray(int size) {
		return null;
	}
}
