/*
 * Rebuilds an NdProductOwnershipInfo from a Parcel: owner id, purchased flag, status, expiry days,
 * remark, then a nested NdProductAuthInfo.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class NdProductOwnershipInfoCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		NdProductOwnershipInfo ndProductOwnershipInfo = new NdProductOwnershipInfo();
		ndProductOwnershipInfo.ownerId = parcel.readString();
		// A non-zero int decodes as purchased; the next two ints are status and expiry days, in
		// that order.
		ndProductOwnershipInfo.purchased = parcel.readInt() != 0;
		ndProductOwnershipInfo.status = parcel.readInt();
		ndProductOwnershipInfo.expireDays = parcel.readInt();
		ndProductOwnershipInfo.remark = parcel.readString();
		ndProductOwnershipInfo.authInfo = (NdProductAuthInfo) parcel
				.readParcelable(NdProductAuthInfo.class.getClassLoader());
		return ndProductOwnershipInfo;
	}

	@Override
	public final Object[] newArray(int size) {
		return null;
	}
}
