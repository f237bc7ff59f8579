/*
 * Shows a paged list of pay records in a ListView and acts as the HolderFactory that
 * PagedListHelper calls to build and fill rows. Each time the page is shown, recordLoader is bound
 * to the list, this factory and pagingState. Page requests arrive through setItemPosition, which
 * asks the platform facade for one page. bindHolder resets a row to placeholder text,
 * bindHolderData fills it from a record, and bindDataHolder pushes panel 1106 carrying the record.
 */
package com.nd.commplatform.account.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdPayRecord;
import com.nd.commplatform.friend2.HolderFactory;
import com.nd.commplatform.friend2.ListItemTag;
import com.nd.commplatform.friend2.PageListAdapter;
import com.nd.commplatform.friend2.PagedListHelper;
import com.nd.commplatform.friend2.PayRecordHolder;
import com.nd.commplatform.friend2.PayRecordWrapper;
import com.nd.commplatform.res.ColorIds;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdPayRecordListItem;

public class PayRecordListPage extends NdFrameInnerContent implements HolderFactory {

	private ListView listView;
	
	public PayRecordListPage(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		// The ListView is the whole content view and is also kept in listView so onShowChanged can
		// hand it to recordLoader.bind.
		listView = (ListView) inflater.inflate(LayoutIds.nd3ListviewTemplate, null, false);
		return listView;
	}

	@Override
	protected final void prepareLayout() {
		needsRefresh = loading = true;
		label = getContext().getString(StringIds.nd3MoreConsumesTitle);
		keepAlive = false;
		title = null;
		clickListener = null;
		dismissOnBack = false;
		scrollable = false;
	}

	@Override
	public final void setItemPosition(int index) {
		// Each request creates a new callback and passes it to replaceCallback with slot 1 before
		// the fetch starts.
		PageListCallback callback = new PageListCallback(this);
		
		replaceCallback(1, callback);
		
		NdPagination pagination = new NdPagination();
		
		// index is zero-based while the requested page is one-based: index 0 asks for page 1 and
		// index 2 for page 3, each using pagingState's page size.
		pagination.setPage(index + 1);
		pagination.setPageSize(pagingState.getPageSize());
		
		CommPlatformFacade.getInstance();
		CommPlatformFacade.fetchAllRecords(pagination, getContext(), callback);
	}

	@Override
	protected final void onViewCreated(View rootView) {
		
	}

	/**
	 * Both helpers are field initializers, so they already exist when onShowChanged binds them.
	 */
	PagedListHelper recordLoader = new PagedListHelper();
	private PageListAdapter pagingState = new PageListAdapter();
	
	
	/**
	 * The view is cast to NdListViewFooter, the type made by createEmptyView, so any other view
	 * type throws here; checked sets its loading state.
	 */
	@Override
	public final void setItemChecked(View view, boolean checked) {
		((NdListViewFooter)view).setLoading(checked);
	}

	@Override
	public final void bindHolder(ListItemTag holder) {
		PayRecordHolder itemHolder = (PayRecordHolder) holder;
		
		// Clearing the record and blanking every text field means a recycled row shows no stale
		// data while its record loads.
		itemHolder.source.setRecord(null);
		itemHolder.item.title.setText(StringIds.nd3ListItemLoading);
		itemHolder.item.amount.setText("");
		itemHolder.item.label.setText("");
		itemHolder.item.detail.setText("");
	}

	@Override
	public final void bindHolderData(ListItemTag holder, Object item) {
		NdPayRecord record = (NdPayRecord) item;
		PayRecordHolder itemHolder = (PayRecordHolder) holder;
		
		// Even and odd positions get alternating background colours, e.g. rows 0 and 2 use
		// ColorIds.nd3RecordsTimeBgColor1 and row 1 uses ColorIds.nd3RecordsTimeBgColor2.
		if (0 == (itemHolder.getPosition() % 2))
			itemHolder.item.setBackgroundColor(getContext().getResources().getColor(ColorIds.nd3RecordsTimeBgColor1));
		else itemHolder.item.setBackgroundColor(getContext().getResources().getColor(ColorIds.nd3RecordsTimeBgColor2));

		itemHolder.bind(record);
	}

	@Override
	public final void bindDataHolder(Object item, ListItemTag holder) {
		NdPayRecord record = (NdPayRecord) item;
		
		// Panel 1106 is pushed with params built from 1001 and 0, carrying the record under the
		// key "record".
		PanelParams params = new PanelParams(1001, (byte)0);
		params.putExtra("record", record);
		PanelManager.pushPanel(1106, params);
	}

	@Override
	protected final void onShowChanged(boolean show, int times) {
		if (show) {
			// Binding and empty-view setup happen on every show and never on hide.
			recordLoader.bind(super.getContext(), listView, this, pagingState);
			recordLoader.setupEmptyView();
		}
	}

	@Override
	public final View createHeaderView(LayoutInflater inflater) {
		NdListBlankView header = (NdListBlankView) inflater.inflate(LayoutIds.nd3BlankListview, null);
		
		return header;
	}

	/**
	 * This method and recycleView both cast the view to NdListBlankView, the type made by
	 * createHeaderView; here it receives the no-consume tip.
	 */
	@Override
	public final void onViewDetached(View view) {
		((NdListBlankView)view).setMessage(StringIds.nd3MoreConsumesNoConsumeTip);
	}

	@Override
	public final void recycleView(View view) {
		((NdListBlankView)view).setMessageColor(ColorIds.nd3ListViewItemBg1);
	}

	@Override
	public final View createItemView(LayoutInflater inflater) {
		return new NdPayRecordListItem(getContext());
	}

	@Override
	public final ListItemTag getHolderOf(View item) {
		// Every call creates a new holder with its own fresh PayRecordWrapper.
		ListItemTag holder = new PayRecordHolder((NdPayRecordListItem) item, new PayRecordWrapper());
		
		return holder;
	}

	@Override
	public final View createEmptyView(LayoutInflater inflater) {
		NdListViewFooter emptyFooter = (NdListViewFooter) inflater.inflate(LayoutIds.nd3ListviewFooterExt, null);
		
		return emptyFooter;
	}
	
}
