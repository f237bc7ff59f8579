/*
 * Holds a result list, its total count and pagination info.
 */
package com.nd.commplatform.entry;

import java.util.List;

public class NdPageList {
	/**list of data to be returned*/
	private List items;
	/**total count*/
	private int totalCount = 0;
	/**pagination info*/
	private NdPagination pagination;
	
	
	public final NdPagination getPagination() {
		return pagination;
	}
	public final void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public final void setPagination(NdPagination pagination) {
		this.pagination = pagination;
	}
	public final void setItems(List  items) {
		// The first call keeps the caller's list object itself. Later calls clear that list and
		// copy into it, so the first list passed changes too. Passing null at that point throws.
		if (this.items == null) {
			this.items = items;
		}
		else {
			this.items.clear();
			this.items.addAll(items);
		}
	}
	public final int getTotalCount() {
		return totalCount;
	}
	public final List getItems() {
		return items;
	}
}
