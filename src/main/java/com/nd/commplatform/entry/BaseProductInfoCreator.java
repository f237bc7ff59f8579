/*
 * Rebuilds an NdBaseProductInfo from a Parcel by reading the product id and then the product name,
 * matching the writer's order.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class BaseProductInfoCreator implements
		Parcelable.Creator {
	public final Object createFromParcel(Parcel in) {
		NdBaseProductInfo info = new NdBaseProductInfo();
		info.productId = in.readString();
		info.productName = in.readString();
		return info;
	}

	public final Object[] newArray(int size) {
		return null;
	}
}
