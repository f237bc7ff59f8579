/*
 * Rebuilds an NdVirtualCurrency from a Parcel in the writer's order: id, int amount and name, then
 * the type enum recovered from readSerializable with a cast.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class VirtualCurrencyCreator implements
		Parcelable.Creator {
	public final Object createFromParcel(Parcel in) {
		NdVirtualCurrency currency = new NdVirtualCurrency();
		currency.id = in.readString();
		currency.amount = in.readInt();
		currency.name = in.readString();
		currency.type = (NdVirtualCurrency.NdVirtualCurrencyType) in.readSerializable();
		return currency;
	}

	public final Object[] newArray(int size) {
		return null;
	}
}
