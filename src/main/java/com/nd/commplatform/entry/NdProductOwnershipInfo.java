/*
 * Holds one product ownership record and flattens it into a Parcel, which
 * NdProductOwnershipInfoCreator is registered to rebuild.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资质状态
 * 
 */
public class NdProductOwnershipInfo implements Parcelable {
	String ownerId;
	boolean purchased = false;
	int status = 0;
	int expireDays = 0;
	String remark = "";
	NdProductAuthInfo authInfo;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(ownerId);
		// The boolean goes out as an int, 1 for true and 0 for false, so the reader must decode it
		// the same way.
		out.writeInt(purchased ? 1 : 0);
		out.writeInt(status);
		out.writeInt(expireDays);
		out.writeString(remark);
		// The nested authInfo is written last with writeParcelable, so the reader must read it
		// last with readParcelable.
		out.writeParcelable(authInfo, 0);
	}

	public static final Parcelable.Creator CREATOR = new NdProductOwnershipInfoCreator();
}
