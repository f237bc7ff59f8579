/*
 * Rebuilds an NdBuyInfo from a Parcel through its setters, reading fields strictly in sequence.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class NdBuyInfoCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		NdBuyInfo ndBuyInfo = new NdBuyInfo();
		ndBuyInfo.setGoodsId(parcel.readString());
		ndBuyInfo.setGoodsName(parcel.readString());
		ndBuyInfo.setGoodsDesc(parcel.readString());
		// Both prices are read as doubles and the count as an int; swapping any read shifts every
		// later field.
		ndBuyInfo.setPrice(parcel.readDouble());
		ndBuyInfo.setOriginalPrice(parcel.readDouble());
		ndBuyInfo.setCount(parcel.readInt());
		ndBuyInfo.setRequestText(parcel.readString());
		return ndBuyInfo;
	}

	public final Object[] newArray(int size) {
		return null;
	}
}
