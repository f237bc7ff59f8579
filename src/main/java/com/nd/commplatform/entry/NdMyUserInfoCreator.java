/*
 * Rebuilds an NdMyUserInfo from a Parcel whose only content is a nested NdBaseUserInfo Parcelable,
 * which may be null.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class NdMyUserInfoCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		NdMyUserInfo ndMyUserInfo = new NdMyUserInfo();
		ndMyUserInfo.baseInfo = (NdBaseUserInfo) parcel
				.readParcelable(NdBaseUserInfo.class.getClassLoader());
		return ndMyUserInfo;
	}

	public final Object[] newArray(int size) {
		return null;
	}
}
