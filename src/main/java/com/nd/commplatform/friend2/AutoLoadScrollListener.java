/*
 * Drives endless loading: on each scroll callback it checks whether the last item is visible and,
 * if so, clicks the paged list's footer to ask for the next page.
 */
package com.nd.commplatform.friend2;

import android.widget.AbsListView;

final class AutoLoadScrollListener implements AbsListView.OnScrollListener {
	final PagedListHelper owner;
	
	AutoLoadScrollListener(PagedListHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// don't care
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// An empty list is skipped; e.g. first 15, visible 5, total 20 reaches the end.
		if(totalItemCount != 0 && 
				(firstVisibleItem + visibleItemCount) >= totalItemCount) {
			// Repeated triggers are harmless because LoadMoreClickListener ignores clicks while
			// footerLoading is set.
			if (owner.footerView != null && owner.footerShown && owner.hasMorePages()) {
				owner.footerView.performClick();
			}
		}
	}
}
