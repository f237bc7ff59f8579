/*
 * Rebuilds an NdProductAuthInfo from a Parcel: an int auth type, code and description strings,
 * then a validity flag.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class NdProductAuthInfoCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		NdProductAuthInfo ndProductAuthInfo = new NdProductAuthInfo();
		ndProductAuthInfo.authType = parcel.readInt();
		ndProductAuthInfo.authCode = parcel.readString();
		ndProductAuthInfo.authDesc = parcel.readString();
		// Any non-zero int decodes as valid; 0 as invalid.
		ndProductAuthInfo.valid = parcel.readInt() != 0;
		return ndProductAuthInfo;
	}

	@Override
	public final Object[] newArray(int size) {
		return null;
	}
}
