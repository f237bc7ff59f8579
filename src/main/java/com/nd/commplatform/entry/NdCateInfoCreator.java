/*
 * Rebuilds an NdCateInfo from a Parcel by reading its category id and then its category name as
 * two consecutive strings.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class NdCateInfoCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		NdCateInfo ndCateInfo = new NdCateInfo();
		ndCateInfo.cateId = parcel.readString();
		ndCateInfo.cateName = parcel.readString();
		return ndCateInfo;
	}

	public final Object[] newArray(int size) {
		return null;
	}
}
