/*
 * Reads user id, nick name and signature from a Parcel into a new NdBaseUserInfo, the same layout
 * NdBaseUserInfoCreator reads.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class NdMyBaseInfoCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		NdBaseUserInfo ndMyBaseInfo = new NdBaseUserInfo();
		ndMyBaseInfo.userId = parcel.readString();
		ndMyBaseInfo.nickName = parcel.readString();
		ndMyBaseInfo.signature = parcel.readString();
		return ndMyBaseInfo;
	}

	public final Object[] newArray(int size) {
		return null;
	}
}
