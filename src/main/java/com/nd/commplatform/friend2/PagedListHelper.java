/*
 * Ties a ListView to a PagedDataCache and a HolderFactory, managing the adapter, a header, a
 * load-more footer, an empty view and optional single-choice selection. bind must come first;
 * setupEmptyView then resets the cache and installs auto-loading. onDataChanged sets the adapter
 * on its first call and refreshes it afterwards. onLoadResult stores each load result in the cache
 * and updates the footer and empty view. footerLoading and footerShown are shared with the scroll
 * and click listeners.
 */
package com.nd.commplatform.friend2;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.commplatform.support.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class PagedListHelper implements View.OnClickListener, DataChangeListener {
	Context context;
	ListView listView;
	PagedDataCache dataSource;
	HolderFactory viewBinder;
	private ArrayAdapter adapter;
	private ResultCallback selectionListener;
	private View headerView;
	private ViewFactory headerCreator;
	private View emptyView;
	private boolean selectable = false;
	/**
	 * Cleared in selection mode, so rows get no click listener and the ListView handles taps as
	 * checks.
	 */
	boolean itemsFocusable = true;
	View footerView;
	/**
	 * True while a page request started from the footer is outstanding.
	 */
	boolean footerLoading = false;
	/**
	 * Whether footerView is currently attached to the list.
	 */
	boolean footerShown = false;
	
	void setFooterLoading(boolean loading) {
		footerLoading = loading;
		updateFooter();
	}
	
	private void ensureHeaderView() {
		if (headerCreator != null && headerView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			headerView = headerCreator.createItemView2(layoutInflater);
			// A header is added only while the list has no adapter, so a creator set after the
			// adapter exists is never shown.
			if (listView.getAdapter() == null && headerView != null) {
				listView.addHeaderView(headerView, null, false);
			}
		}
	}
	private void updateEmptyView() {
		if (viewBinder != null && emptyView != null) {
			
			// A total of -1 is taken as unknown, and in that case the empty view is recycled.
			if (-1 == dataSource.getTotal()) {
				viewBinder.recycleView(emptyView);
			}
		}
	}
	private void updateFooter() {
		// The footer is removed once no pages remain; otherwise its checked state mirrors
		// footerLoading. onLoadResult re-attaches a removed footer.
		boolean hasMore = hasMorePages();
		if (footerShown && !hasMore) {
			listView.removeFooterView(footerView);
			footerShown = false;
		}
		if (footerShown && hasMore) {
			viewBinder.setItemChecked(footerView, footerLoading);
		}
	}
	
	@Override
	public final void onDataChanged() {
		if (listView == null) {
			return;
		}
		if (adapter == null) {

			if (adapter == null) {
				if (headerView != null) {
					// With a header, the non-empty adapter keeps the list's empty view from hiding
					// it.
					adapter = new NonEmptyPagedAdapter(this, context);
				} else {
					adapter = new PagedListAdapter(this, context);
				}
			}
			listView.setAdapter(adapter);
		} else {
			notifyDataChanged();
		}
	}
	
	public final void onLoadResult(int errCode, Object extra) {
		// Errors are toasted but still passed to the cache below.
		if(errCode != 0 && context != null) {
			ToastHelper.showErrorCode(context, errCode);
		}
		ensureHeaderView();
		
		// The footer is created once; later calls only re-attach it after updateFooter has removed
		// it.
		if(footerView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			footerView = viewBinder.createEmptyView(layoutInflater);
			listView.addFooterView(footerView);
			footerView.setOnClickListener(new LoadMoreClickListener(this));
			footerShown = true;
		}
		if (!footerShown) {
				listView.addFooterView(footerView);
				footerShown = true;
		}
		if (dataSource != null) {
			dataSource.addItem(errCode, extra);
		}
		if (viewBinder != null && emptyView != null) {
			int total = dataSource.getTotal();
			// onViewDetached is called for the empty view when the total is zero, or on an error
			// while the total is still -1; other cases leave it alone.
			if (total == 0) {
				viewBinder.onViewDetached(emptyView);
			} else if (0 != errCode) {
				if (-1 == total) {
					viewBinder.onViewDetached(emptyView);
				}
			}
		}
		// Runs last so the footer is removed if this result filled the list.
		setFooterLoading(false);
	}
	
	public final void bind(Context activity, ListView listView,
			HolderFactory viewBinder,
			PagedDataCache dataSource) {
		this.context = activity;
		this.listView = listView;

		this.viewBinder = viewBinder;
        this.dataSource = dataSource;
		
		this.dataSource.setListener(this);
		
		ensureHeaderView();
	}
	
	public final void setSelectionListener(ResultCallback l) {
		listView.clearChoices();
		// Only the first call, or a call with a non-null listener, has any effect; a null listener
		// turns choice mode off.
		if (!selectable || l != null) {
			selectable = l != null;
			selectionListener = l;
			if (!selectable) {
				// Leaving selection mode gives rows their click listeners back on the next redraw.
				itemsFocusable = true;
				listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
			} else {
				itemsFocusable = false;
				listView.setItemsCanFocus(false);
				listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			}
			notifyDataChanged();
		}
	}
	
	public final void setHeaderCreator(ViewFactory creator) {
		headerCreator = creator;
	}
	
	/**
	 * Full reset: it resets the cache and empty view, syncs the footer and redraws; bind must
	 * already have been called.
	 */
	public final void refreshState() {
		setupEmptyView();
		updateEmptyView();
		updateFooter();
		notifyDataChanged();
	}
	
	public final void onHeaderEvent(int what, Object extra) {
		if (headerView != null && headerCreator != null) {
			headerCreator.bindItem(what, extra);
		}
	}
	
	public final void setupEmptyView() {
		listView.setOnScrollListener(new AutoLoadScrollListener(this));
		dataSource.reset(true);

		if (emptyView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			emptyView = viewBinder.createHeaderView(layoutInflater);
			if (emptyView != null) {
				updateEmptyView();
				// The empty view sits in a hidden full-size RelativeLayout added to the list's
				// parent, and the ListView shows it when the adapter reports empty; the parent
				// must be a ViewGroup.
				RelativeLayout v = new RelativeLayout(listView.getContext());
				v.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				v.setVisibility(View.GONE);
				RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				emptyView.setLayoutParams(layoutParams2);
				v.addView(emptyView);
				ViewGroup parent = (ViewGroup) listView.getParent();
				parent.addView(v);
				listView.setEmptyView(v);
			}
		}
		viewBinder.setItemPosition(0);
	}
	
	public final boolean submitSelection() {
		boolean b = false;
		if (selectable && selectionListener != null) {
			SparseBooleanArray checkedItems = listView.getCheckedItemPositions();
			if(checkedItems != null) {
				int keyCount = checkedItems.size();
				List<Result> resultSet = new ArrayList<Result>();
				for (int i = 0; i < keyCount; ++i) {
					// Only positions still checked whose item is in the cache are reported; e.g.
					// checks at 2 and 5, with 5 not cached, give one Result with code 2. If none
					// qualify, the listener is not called and false is returned.
					if (!checkedItems.valueAt(i)) {
						continue;
					}
					int position = checkedItems.keyAt(i);
					Object item = dataSource.getItem(position);
					if (item == null) {
						continue;
					}
					Result r = new Result();
					r.code = position;
					r.payload = item;
					resultSet.add(r);
				}
				if (resultSet.size() > 0) {
					selectionListener.onResultsLoaded(resultSet.toArray(new Result[resultSet.size()]));
					b = true;
				}
			}
		}
		return b;
	}
	public final boolean isAdapterSet() {
		return adapter != null;
	}
	public final void notifyDataChanged() {
		if(listView == null || adapter == null) {
			return;
		}
		adapter.notifyDataSetChanged();
	}	
	protected final boolean hasMorePages() {
		// A total of -1 counts as more pages; e.g. 20 cached of 20 gives false, 20 of 50 gives
		// true, and no cache gives false.
		if (dataSource != null) {
			int start = dataSource.getCachedCount();
			int max = dataSource.getTotal();
			if(max != -1) {
				return start != max;
			}
			return true;
		}
		return false;
	}	
	@Override
	public void onClick(View v) {
		// Only rows that PagedListAdapter marked selected, meaning they hold real data, are
		// forwarded to the binder.
		ListItemTag tag = (ListItemTag) v.getTag();
		if (tag != null && tag.isSelected()) {
			Object item = dataSource.getItem(tag.getPosition());
			if(item != null) {
				viewBinder.bindDataHolder(item, tag);	
			}
		}		
	}
}
