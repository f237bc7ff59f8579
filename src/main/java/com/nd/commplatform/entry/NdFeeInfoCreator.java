/*
 * Rebuilds an NdFeeInfo from a Parcel, including two nested Parcelable objects read with their own
 * class loaders.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class NdFeeInfoCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		NdFeeInfo ndFeeInfo = new NdFeeInfo();
		ndFeeInfo.currencyType = (NdVirtualCurrency.NdVirtualCurrencyType) parcel
				.readSerializable();
		// Any non-zero int decodes as enabled, so 1 gives true and 0 gives false.
		ndFeeInfo.enabled = parcel.readInt() != 0;
		ndFeeInfo.consumer = (NdFeeInfoConsumer) parcel
				.readParcelable(NdFeeInfoConsumer.class.getClassLoader());
		ndFeeInfo.subscribe = (NdFeeInfoSubscribe) parcel
				.readParcelable(NdFeeInfoSubscribe.class.getClassLoader());
		ndFeeInfo.flags = parcel.readInt();
		return ndFeeInfo;
	}

	public final Object[] newArray(int size) {
		return null;
	}
}
