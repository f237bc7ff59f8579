/*
 * When the adapter reports a data change, rebinds every existing child of the NdNonScrollListView
 * in place by passing it to the adapter as its convert view.
 */
package com.nd.commplatform.uap.widget;

import android.database.DataSetObserver;
import android.view.View;

final class ListDataObserver extends DataSetObserver {
	final NdNonScrollListView owner;

	ListDataObserver(NdNonScrollListView ndnonscrolllistview){
		owner = ndnonscrolllistview;
	}

	public final void onChanged()
	{
		if (owner.adapter == null) {
			return;
		}
		// Only children already present are refreshed; no rows are added or removed here.
		int count = owner.getChildCount() ;
		for (int i=0 ; i < count ; ++i) {
			View itemView = owner.getChildAt(i) ;
			owner.adapter.getView(i, itemView, owner) ;
		}
	}
}
