/*
 * Rebuilds an NdMyUserInfoDetail from a Parcel holding one nested NdUserInfo Parcelable, loaded
 * with the NdUserInfo class loader.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class NdMyUserInfoDetailCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		NdMyUserInfoDetail ndMyUserInfoDetail = new NdMyUserInfoDetail();
		ndMyUserInfoDetail.userInfo = (NdUserInfo) parcel
				.readParcelable(NdUserInfo.class.getClassLoader());
		return ndMyUserInfoDetail;
	}

	public final Object[] newArray(int size) {
		return null;
	}
}
