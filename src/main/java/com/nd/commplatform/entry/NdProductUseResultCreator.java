/*
 * Rebuilds an NdProductUseResult from a Parcel: success flag, message, result code, then a nested
 * NdProductAuthInfo that may be null.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class NdProductUseResultCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		NdProductUseResult ndProductUseResult = new NdProductUseResult();
		// Any non-zero int decodes as success, so 0 gives false.
		ndProductUseResult.success = parcel.readInt() != 0;
		ndProductUseResult.message = parcel.readString();
		ndProductUseResult.resultCode = parcel.readInt();
		ndProductUseResult.authInfo = (NdProductAuthInfo) parcel
				.readParcelable(NdProductAuthInfo.class.getClassLoader());
		return ndProductUseResult;
	}

	public final Object[] newArray(int size) {
		return null;
	}
}
