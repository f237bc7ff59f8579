/*
 * Rebuilds an NdCustomEvent from a Parcel, reading a long id, three strings and an int type in
 * that order.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class NdCustomEventCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		NdCustomEvent ndCustomEvent = new NdCustomEvent();
		// The id takes a long slot, so the writer must use writeLong, not writeInt.
		ndCustomEvent.eventId = parcel.readLong();
		ndCustomEvent.eventName = parcel.readString();
		ndCustomEvent.eventKey = parcel.readString();
		ndCustomEvent.eventValue = parcel.readString();
		ndCustomEvent.eventType = parcel.readInt();
		return ndCustomEvent;
	}

	@Override
	public final Object[] newArray(int size) {
		return null;
	}
}
