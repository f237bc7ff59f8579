/*
 * Rebuilds an NdIcon from a Parcel: type, remote url, local path, an optional Bitmap and a cached
 * flag.
 */
package com.nd.commplatform.entry;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

final class NdIconCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		NdIcon ndIcon = new NdIcon();
		ndIcon.type = parcel.readInt();
		ndIcon.url = parcel.readString();
		ndIcon.localPath = parcel.readString();
		ndIcon.bitmap = (Bitmap) parcel.readParcelable(Bitmap.class
				.getClassLoader());
		// A non-zero int marks the icon as cached.
		ndIcon.cached = parcel.readInt() != 0;
		return ndIcon;
	}

	public final Object[] newArray(int size) {
		return null;
	}
}
