/*
 * Rebuilds an NdVirtualPayResult from a Parcel in the writer's order, turning the leading int back
 * into the success flag, where any nonzero value means true.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class VirtualPayResultCreator implements
		Parcelable.Creator {
	public final Object createFromParcel(Parcel in) {
		NdVirtualPayResult result = new NdVirtualPayResult();
		result.success = (in.readInt() != 0);
		result.orderId = in.readString();
		result.resultCode = in.readInt();
		result.message = in.readString();
		return result;

	}

	public final Object[] newArray(int size) {
		return null;
	}
}
