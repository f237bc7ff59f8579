/*
 * Rebuilds an NdPagination from a Parcel by reading two ints, the page and then the page size, in
 * written order.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class NdPaginationCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		NdPagination ndPagination = new NdPagination();
		ndPagination.page = parcel.readInt();
		ndPagination.pageSize = parcel.readInt();
		return ndPagination;
	}

	public final Object[] newArray(int size) {
		return null;
	}
}
