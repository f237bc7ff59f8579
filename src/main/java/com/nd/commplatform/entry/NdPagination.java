/*
 * Holds a page number and page size, normalized by their setters, and parcels the page first, then
 * the size.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class NdPagination implements Parcelable {
	public static final Parcelable.Creator CREATOR = new NdPaginationCreator();
	
	int pageSize = 5;
	int page = 1;
	
	public final int getPage() {
		return page;
	}
	
	public final void setPage(int page) {
		this.page = page;
		if(this.page <= 0)
			this.page = 1;
	}
	
	public final int getPageSize() {
		return pageSize;
	}
	
	public final void setPageSize(int pageSize) {
		this.pageSize = pageSize;
		if(this.pageSize <= 0)
			this.pageSize = 5;
		// Sizes round up to the next multiple of 5. For example, 12 becomes 12 - 2 + 5 = 15, zero
		// or less becomes 5, and 20 stays 20.
		if(this.pageSize % 5 != 0)
			this.pageSize  = (this.pageSize - this.pageSize % 5 + 5);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeInt(page);
		parcel.writeInt(pageSize);
	}
}
