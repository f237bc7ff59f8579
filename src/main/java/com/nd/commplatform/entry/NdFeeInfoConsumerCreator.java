/*
 * Rebuilds an NdFeeInfoConsumer from a Parcel: type, id array, then count.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class NdFeeInfoConsumerCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		NdFeeInfoConsumer ndFeeInfoConsumer = new NdFeeInfoConsumer();
		ndFeeInfoConsumer.consumerType = parcel.readInt();
		// This int only sizes the array; readStringArray reads its own length prefix and fills it,
		// so both lengths must agree.
		ndFeeInfoConsumer.consumerIds = new String[parcel.readInt()];
		parcel.readStringArray(ndFeeInfoConsumer.consumerIds);
		ndFeeInfoConsumer.consumerCount = parcel.readInt();
		return ndFeeInfoConsumer;
	}

	public final Object[] newArray(int size) {
		return null;
	}
}
