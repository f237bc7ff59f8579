/*
 * Rebuilds an NdReChargingRecord from a Parcel through its setters: order id, time and status as
 * strings, then the amount.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class NdReChargingRecordCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		NdReChargingRecord ndReChargingRecord = new NdReChargingRecord();
		ndReChargingRecord.setOrderId(parcel.readString());
		ndReChargingRecord.setTime(parcel.readString());
		ndReChargingRecord.setStatus(parcel.readString());
		// The amount is the only numeric field and is read as a double.
		ndReChargingRecord.setAmount(parcel.readDouble());
		return ndReChargingRecord;
	}

	public final Object[] newArray(int size) {
		return null;
	}
}
