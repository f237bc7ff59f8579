/*
 * Adapts NdPageList pages to PagedDataCache. getPosition returns the total count, getIndexOf the
 * zero-based page index and loadItem one item of the page. isInvalid flags a page whose items are
 * null.
 */
package com.nd.commplatform.friend2;

import com.nd.commplatform.entry.NdPageList;

import java.util.List;

public class PageListAdapter extends PagedDataCache {

	public PageListAdapter() {
		super();
	}
	
	public PageListAdapter(int pageSize) {
		super(pageSize);
	}
	
	@Override
	protected final int getPosition(Object dataItem) {
		return dataItem == null ? -1 : ((NdPageList)dataItem).getTotalCount();
	}

	@Override
	public final Object loadItem(Object dataItem, int index) {
		Object ret = null;
		if (dataItem != null) {
			NdPageList pagedList = (NdPageList)dataItem;
			List items = pagedList.getItems();
			// An index past the page's items returns null instead of throwing.
			if (items != null && items.size() > index) {
				ret = items.get(index);
			}
		}
		return ret;
	}

	@Override
	protected final int getIndexOf(Object dataItem) {
		NdPageList pagedList = (NdPageList)dataItem;
		// Pages are numbered from 1, so page 1 maps to index 0.
		return pagedList.getPagination().getPage() - 1;
	}

	@Override
	protected final boolean isInvalid(Object dataItem) {
		return ((NdPageList)dataItem).getItems() == null;
	}

}
