/*
 * Rebuilds an NdPayRecord from a Parcel through its setters, reading four strings, then an int
 * count and a double price.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class NdPayRecordCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		NdPayRecord ndPayRecord = new NdPayRecord();
		ndPayRecord.setOrderId(parcel.readString());
		ndPayRecord.setGoodsName(parcel.readString());
		ndPayRecord.setPayTime(parcel.readString());
		ndPayRecord.setPayStatus(parcel.readString());
		// Count precedes price, so the writer must emit the int before the double.
		ndPayRecord.setCount(parcel.readInt());
		ndPayRecord.setPrice(parcel.readDouble());
		return ndPayRecord;
	}

	public final Object[] newArray(int size) {
		return null;
	}
}
