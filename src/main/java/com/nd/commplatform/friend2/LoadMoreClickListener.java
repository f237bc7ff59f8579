/*
 * Handles a click on the paged list's footer: unless a load is already running, it passes the
 * cache's page count to the binder's setItemPosition and marks the footer as loading.
 */
package com.nd.commplatform.friend2;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
	final PagedListHelper owner;
	
	LoadMoreClickListener(PagedListHelper owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		if (!owner.footerLoading) {
			int pos = owner.dataSource.getPageCount();
			if(pos >= 0) {
				owner.viewBinder.setItemPosition(pos);
				owner.setFooterLoading(true);	
			}
		}
	}
}
