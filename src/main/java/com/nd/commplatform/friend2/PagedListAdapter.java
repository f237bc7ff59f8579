/*
 * Adapts a PagedDataCache to a ListView and loads pages on demand. getView wraps each row in an
 * ItemFrame, resets its holder and then acts on the state of the page that holds the position. A
 * missing page is requested, a pending page shows a placeholder, and a valid page binds its item.
 */
package com.nd.commplatform.friend2;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

class PagedListAdapter extends ArrayAdapter {
	final PagedListHelper owner;
	
	@SuppressWarnings("unchecked")
	public PagedListAdapter(PagedListHelper owner, Context context) {
		super(context, 0, 0);
		this.owner = owner;
	}

	public int getCount() {
		if (owner.dataSource == null) {
			return 0;
		}
		int start = owner.dataSource.getCachedCount();
		// A negative cached count is clamped, so the list shows zero rows.
		return start > 0 ? start : 0;
	}

	public long getItemId(int position) {
		return position;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemFrame frame = null;
		View itemView = null;
		ListItemTag holder = null;
		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) owner.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemView = owner.viewBinder.createItemView(layoutInflater);
			itemView.setFocusable(false);
			holder = owner.viewBinder.getHolderOf(itemView);
			holder.setSelected(false);
			itemView.setTag(holder);
			
			frame = new ItemFrame(owner, owner.listView.getContext());
			frame.setFocusable(false);
			frame.addView(itemView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			frame = (ItemFrame)convertView;
			itemView = frame.getChildAt(0);
			// Recycled rows are ItemFrames whose first child is the item view, with the holder in
			// that view's tag.
			holder = (ListItemTag) itemView.getTag();
		}
		holder.setPosition(position);
		// Cleared here and set again only when real data is bound, so PagedListHelper.onClick
		// ignores placeholder rows.
		holder.setSelected(false);
		
		itemView.setVisibility(View.VISIBLE);
		itemView.setOnClickListener(null);
		itemView.setClickable(false);
		Object item = null;
		int pageIndex = owner.dataSource.pageOf(position); //pos in which page. 
		if (pageIndex >= 0) {
			CacheEntry entry = owner.dataSource
					.getEntry(pageIndex);
			if (entry == null) {
				// First sight of a page: request it, pass its index to the binder and show the
				// placeholder.
				owner.dataSource.requestPage(pageIndex);
				owner.viewBinder.setItemPosition(pageIndex);
				owner.viewBinder.bindHolder(holder);
			} else if (PageState.PENDING == entry.state) {
				owner.viewBinder.bindHolder(holder);
			} else if (PageState.INVALID_PENDING == entry.state) {
				// An invalidated page waiting to reload is passed to the binder again and marked
				// PENDING, so later rows of it only show the placeholder.
				owner.viewBinder.setItemPosition(pageIndex);
				owner.viewBinder.bindHolder(holder);
				entry.state = PageState.PENDING;
			} else if (PageState.VALID == entry.state) {
				//fill Item Data
				
				int itemIndex = owner.dataSource.indexInPage(position);
				item = owner.dataSource.loadItem(entry.data,
						itemIndex);
				if (item != null) {
					holder.setSelected(true);
					owner.viewBinder.bindHolderData(holder, item);
					if (owner.itemsFocusable) {
						itemView.setOnClickListener(owner);
					}
				} else { //sever page no full
					// A null item means the server returned a short page, so the row is hidden
					// rather than left blank.
					itemView.setVisibility(View.GONE);
					owner.viewBinder.bindHolder(holder);
					Log.d("NdListAdapter<K, V>", "getView-sever no full page " + String.valueOf(position));
				}
			}
		}
		return frame;
	}
}
