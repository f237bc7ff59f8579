/*
 * Rebuilds an NdRedeemGoodsInfo from a Parcel through its setters, reading the goods id string and
 * then an int count.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class NdRedeemGoodsInfoCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		NdRedeemGoodsInfo ndRedeemGoodsInfo = new NdRedeemGoodsInfo();
		ndRedeemGoodsInfo.setGoodsId(parcel.readString());
		ndRedeemGoodsInfo.setCount(parcel.readInt());
		return ndRedeemGoodsInfo;
	}

	public final Object[] newArray(int size) {
		return null;
	}
}
