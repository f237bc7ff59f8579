/*
 * Contract for building row, empty and header views, binding holders to data, setting positions
 * and checked state, and handling detached or recycled views.
 */
package com.nd.commplatform.friend2;

import android.view.LayoutInflater;
import android.view.View;

public interface HolderFactory {
	View createItemView(LayoutInflater inflater);

	View createEmptyView(LayoutInflater inflater);

	View createHeaderView(LayoutInflater inflater);

	void bindHolder(ListItemTag holderTag);

	void bindHolderData(ListItemTag holderTag, Object data);

	void bindDataHolder(Object data, ListItemTag holderTag);
	
	void setItemPosition(int p);
	
	void setItemChecked(View view, boolean isChecked);

	ListItemTag getHolderOf(View view);

	void onViewDetached(View view);

	void recycleView(View view);
}
