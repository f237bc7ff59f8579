/*
 * Rebuilds an NdRankInfo from a Parcel by reading four strings in order: name, score, extra and
 * time; score and time stay strings.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class NdRankInfoCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		NdRankInfo ndRankInfo = new NdRankInfo();
		ndRankInfo.name = parcel.readString();
		ndRankInfo.score = parcel.readString();
		ndRankInfo.extra = parcel.readString();
		ndRankInfo.time = parcel.readString();
		return ndRankInfo;
	}

	public final Object[] newArray(int size) {
		return null;
	}
}
