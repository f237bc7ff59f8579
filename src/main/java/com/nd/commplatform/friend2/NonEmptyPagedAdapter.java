/*
 * Paged adapter that never reports itself empty; it is used when the list has a header, so the
 * ListView's empty view does not replace the header.
 */
package com.nd.commplatform.friend2;

import android.content.Context;

final class NonEmptyPagedAdapter extends PagedListAdapter {
	final PagedListHelper pagingOwner;
	
	NonEmptyPagedAdapter(PagedListHelper owner, Context context) {
		super(owner, context);
		this.pagingOwner = owner;
	}
	
	public final boolean isEmpty() {
		return false;
	}
}
