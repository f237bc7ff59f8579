/*
 * Caches list items in pages keyed by page number and maps a flat position to a page and offset.
 * requestPage marks a page PENDING. addItem later maps an item to its page through getIndexOf,
 * removes that page if the item is invalid, and otherwise stores it as VALID, updates the total
 * from getPosition and notifies the listener. getItem reads only VALID pages, extracting through
 * loadItem. Subclasses supply page lookup, totals and validity.
 */
package com.nd.commplatform.friend2;

import android.util.SparseArray;

public abstract class PagedDataCache {
	/**
	 * storeAndCheckFull reports true once more than this many pages have been stored as valid.
	 */
	private static final int MAX_VALID_ENTRIES = 10;

	/**
	 * Maps page number to CacheEntry.
	 */
	private SparseArray entries = new SparseArray();

	/**
	 * Raised on each VALID store, lowered when a VALID page is invalidated, and zeroed by
	 * reset(true).
	 */
	private int validCount = 0;

	private int pageSize = 10;

	private DataChangeListener listener;

	/**
	 * -1 means the total is unknown.
	 */
	private int total = -1;

	public PagedDataCache() {
	}

	public PagedDataCache(int countPerRequest) {
		pageSize = countPerRequest;
	}

	public final int getCachedCount() {
		// Valid pages times page size, capped at the total and floored at zero. 3 pages of 10 with
		// total 25 give 25; with total -1 the capped -1 is floored to 0.
		int result = validCount * pageSize;
		if (result > total) {
			result = total;
		}
		if (result < 0) {
			result = 0;
		}
		return result;
	}

	public final int getTotal() {
		return total;
	}

	// -1 once everything up to the total is cached
	public final int getPageCount() {
		// Otherwise counts full pages, e.g. 2 valid pages of 10 with total 25 give 20 / 10 = 2.
		return getCachedCount() == total ? -1 : getCachedCount() / pageSize;
	}

	public final Object getItem(int idx) {
		// Position 23 with page size 10 maps to page 2, offset 3; a negative position yields null.
		int pageNo = pageOf(idx);
		int offset = indexInPage(idx);
		if (pageNo < 0 || offset < 0) {
			return null;
		}

		CacheEntry p = (CacheEntry) entries.get(pageNo);
		// Pending, invalid or missing pages yield null, so callers must handle gaps.
		if (p == null || p.state != PageState.VALID) {
			return null;
		}
		return loadItem(p.data, offset);
	}
	
	public abstract Object loadItem(Object pageData, int offset);
	
	private CacheEntry putEntry(int pageNo, PageState state, Object data) {
		CacheEntry entry = new CacheEntry();
		entry.state = state;
		entry.data = data;
		entries.put(pageNo, entry);
		return entry;
	}
	
	private boolean storeAndCheckFull(int pageNo, PageState state, Object data) {
		CacheEntry entry = putEntry(pageNo, state, data);
		if (PageState.VALID == entry.state) {
			validCount += 1;
		}
		return validCount > MAX_VALID_ENTRIES;
	}
	
	protected abstract int getIndexOf(Object item);
	
	public final void requestPage(int pageNo) {
		// Replaces any existing entry for the page with an empty PENDING one, so getItem returns
		// null for it until addItem stores data.
		putEntry(pageNo, PageState.PENDING, null);
	}

	public final int addItem(int newTotal, Object item) {
		if(item==null){
			return -1;
		}
	
		int pageNo = getIndexOf(item);
		if(pageNo<0){
			return -1;
		}
		
		// Validity is checked only when newTotal is nonzero; an invalid item removes its page and
		// returns -1 without notifying the listener.
		if (newTotal != 0 && isInvalid(item)) {
			PageState state = PageState.INVALID;
			invalidate(pageNo, state, item);
			return -1;
		}

		int calculatedTotal = getPosition(item);
		if (calculatedTotal < 0) {
			calculatedTotal = 0;
		}
		// With the same total the page is just stored. A first total or a smaller one clears every
		// page before storing, while a larger one keeps the pages so far. E.g. a total of 25 then
		// 30 keeps them, and 30 then 25 drops them.
		if (calculatedTotal == total) {
			storeAndCheckFull(pageNo, PageState.VALID, item);
		} else if (total == -1 || calculatedTotal <= total) {
			reset(true);
			total = calculatedTotal;
			storeAndCheckFull(pageNo, PageState.VALID, item);
		} else {
			reset(false);
			total = calculatedTotal;
			storeAndCheckFull(pageNo, PageState.VALID, item);
		}

		if (listener != null) {
			listener.onDataChanged();
		}
		return total;
	}
	
	protected abstract boolean isInvalid(Object item);
	
	protected abstract int getPosition(Object item);
	
	private void invalidate(int pageNo, PageState state, Object item) {
		CacheEntry p = (CacheEntry) entries.get(pageNo);
		if (p == null) {
			return;
		}

		PageState oldState = p.state;
		// INVALID_PENDING keeps the entry but drops its data; INVALID removes the entry. A page
		// that was VALID is counted out either way, never below zero.
		if (state == PageState.INVALID_PENDING) {
			p.data = null;
			p.state = state;
		} else if (state == PageState.INVALID) {
			entries.remove(pageNo);
		}

		if (oldState == PageState.VALID) {
			if (validCount > 0) {
				validCount -= 1;
			}
		}
		return;
	}

	public final void setListener(DataChangeListener listener) {
		this.listener = listener;
	}

	public final int pageOf(int position) {
		return (position < 0 ? -1 : position / pageSize);
	}

	public final int indexInPage(int position) {
		return (position < 0 ? -1 : position % pageSize);
	}

	public final int getPageSize() {
		return pageSize;
	}

	public final void reset(boolean clearItems) {
		// The total is always forgotten; only clearItems drops the pages and the valid count.
		if (clearItems) {
			entries.clear();
			validCount = 0;
		}
		total = -1;
	}

	public final CacheEntry getEntry(int pageNo) {
		return (CacheEntry) entries.get(pageNo);
	}
}
