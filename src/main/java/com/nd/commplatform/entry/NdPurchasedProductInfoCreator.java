/*
 * Rebuilds an NdPurchasedProductInfo from a Parcel: product id and name, an int use count, and a
 * nested NdProductAuthInfo.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class NdPurchasedProductInfoCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		NdPurchasedProductInfo ndPurchasedProductInfo = new NdPurchasedProductInfo();
		ndPurchasedProductInfo.productId = parcel.readString();
		ndPurchasedProductInfo.productName = parcel.readString();
		ndPurchasedProductInfo.useCount = parcel.readInt();
		// The auth info is read last with its own class loader and is null if a null Parcelable
		// was written.
		ndPurchasedProductInfo.authInfo = (NdProductAuthInfo) parcel
				.readParcelable(NdProductAuthInfo.class.getClassLoader());
		return ndPurchasedProductInfo;
	}

	@Override
	public final Object[] newArray(int size) {
		return null;
	}
}
