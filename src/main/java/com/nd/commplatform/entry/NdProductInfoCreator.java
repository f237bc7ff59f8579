/*
 * Rebuilds an NdProductInfo from a Parcel, using setters for id and name and direct field writes
 * for the rest, ending with a nested NdFeeInfo.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class NdProductInfoCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		NdProductInfo ndProductInfo = new NdProductInfo();
		ndProductInfo.setProductId(parcel.readString());
		ndProductInfo.setProductName(parcel.readString());
		ndProductInfo.shortName = parcel.readString();
		ndProductInfo.productDesc = parcel.readString();
		// Market price and member price are read as consecutive doubles.
		ndProductInfo.marketPrice = parcel.readDouble();
		ndProductInfo.memberPrice = parcel.readDouble();
		ndProductInfo.icon = parcel.readString();
		ndProductInfo.url = parcel.readString();
		// Fee info is null if a null Parcelable was written.
		ndProductInfo.feeInfo = (NdFeeInfo) parcel
				.readParcelable(NdFeeInfo.class.getClassLoader());
		return ndProductInfo;
	}

	@Override
	public final Object[] newArray(int size) {
		return null;
	}
}
