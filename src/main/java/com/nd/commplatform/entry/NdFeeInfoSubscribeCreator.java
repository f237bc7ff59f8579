/*
 * Rebuilds an NdFeeInfoSubscribe from a Parcel by reading two ints, the subscribe type and then
 * the count, in that order.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class NdFeeInfoSubscribeCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		NdFeeInfoSubscribe ndFeeInfoSubscribe = new NdFeeInfoSubscribe();
		ndFeeInfoSubscribe.type = parcel.readInt();
		ndFeeInfoSubscribe.count = parcel.readInt();
		return ndFeeInfoSubscribe;
	}

	public final Object[] newArray(int size) {
		return null;
	}
}
