/*
 * Holds one product authorization in package-private fields with no accessors, and writes them to
 * a parcel as an int, two strings and an int.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品授权信息, parcelled in the order NdProductAuthInfoCreator reads it.
 */
public class NdProductAuthInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR = new NdProductAuthInfoCreator();
	int authType;
	String authCode;
	String authDesc;
	boolean valid;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(authType);
		out.writeString(authCode);
		out.writeString(authDesc);
		// The parcel has no boolean writer used here, so true goes as 1 and false as 0.
		out.writeInt(valid ? 1 : 0);
	}
}
