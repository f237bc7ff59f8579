/*
 * One cached page for PagedDataCache: its data and its state, INVALID until assigned.
 */
package com.nd.commplatform.friend2;

public class CacheEntry {
	public Object data;

	public PageState state = PageState.INVALID;
}
