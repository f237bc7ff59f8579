/*
 * Lays out a user header above a paged product list; PagedListHelper drives the list through the
 * HolderFactory callbacks this class implements. Every time the screen is shown it asks for the
 * profile and for the promotion records. The static helpers let those callbacks reset or apply the
 * balance, refresh the list and show or hide the blank text. Rows are priced with the currency of
 * the kept balance, so a row bound before the balance arrives shows no currency until it is bound
 * again.
 */
package com.nd.commplatform.purchase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdProductInfo;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;
import com.nd.commplatform.friend2.BaseUserHolder;
import com.nd.commplatform.friend2.HolderFactory;
import com.nd.commplatform.friend2.ListItemTag;
import com.nd.commplatform.friend2.PageListAdapter;
import com.nd.commplatform.friend2.PagedListHelper;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdUserListItem;
import com.nd.commplatform.widget.goods.NdGoodsListItem;

/**
 * The goods shop (panel 605): the user with the virtual-currency balance on top, the app's goods
 * below, page by page, priced in that currency. The promotion text, if any, comes up as a dialog.
 * Tapping a product opens it (panel 604, params 7061).
 */
public class ProductListContent extends NdFrameInnerContent implements HolderFactory {

	/**
	 * Package-private so package code can set it; while it is null, rows and the buy page get no
	 * currency.
	 */
	NdVirtualCurrencyBalance balance;
	/**
	 * Package-private so refreshList and the callbacks can reach it.
	 */
	final PagedListHelper loader = new PagedListHelper();
	/**
	 * A page size of 10, matching the size setItemPosition asks for.
	 */
	private final PageListAdapter pages = new PageListAdapter(10);
	private ListView listView;
	private View blankView;
	private BaseUserHolder header;

	public ProductListContent(Context context) {
		super(context);
	}

	/**
	 * Like the helpers below, this must run after onViewCreated, since header and blankView are
	 * assigned there.
	 */
	static void resetBalance(ProductListContent content) {
		content.balance = null;
		// The header is cleared together with the field, so it never shows a balance that was
		// dropped.
		content.header.bind(null);
	}

	static void applyBalance(ProductListContent content) {
		content.header.bind(content.balance);
	}

	static void refreshList(ProductListContent content) {
		content.loader.refreshState();
	}

	static void setBlankVisible(ProductListContent content, boolean visible) {
		content.blankView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	protected final View createContentView(LayoutInflater layoutInflater) {
		return layoutInflater.inflate(LayoutIds.ndGoodsList, null);
	}

	@Override
	protected final void prepareLayout() {
		loading = true;
		needsRefresh = true;
		label = getContext().getString(StringIds.ndGoodsListTitle);
		keepAlive = false;
		dismissOnBack = false;
		scrollable = false;
	}

	@Override
	protected final void onViewCreated(View view) {
		listView = (ListView) view.findViewById(ViewIds.ndGoodsListview);
		blankView = view.findViewById(ViewIds.nd3EmptyListviewNoDataTxt);
		header = new BaseUserHolder((NdUserListItem) view.findViewById(ViewIds.nd3UserItemContentRl),
				new CurrencyTextProvider(this));
		// Passes this class as the factory, so the helper calls back setItemPosition and the bind
		// methods.
		loader.bind(getContext(), listView, this, pages);
	}

	@Override
	protected final void onShowChanged(boolean shown, int from) {
		// Hiding does nothing; every showing sends two fresh requests.
		if (!shown) {
			return;
		}
		// The listener returned by addGlobalCallback, not the raw one, is the one passed to the
		// request.
		NdCallbackListener balanceListener = addGlobalCallback(new BalanceListener(this));
		// updateShowCount(true) is called once for each request started.
		updateShowCount(true);
		CommPlatformFacade.getInstance().fetchProfile(getContext(), balanceListener);
		NdCallbackListener promotionListener = addGlobalCallback(new ErrorDialogListener(this));
		updateShowCount(true);
		CommPlatformFacade.getInstance().fetchLimitedRecords(CommPlatformFacade.getAppId(),
				getContext(), promotionListener);
	}

	@Override
	public final View createItemView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.ndGoodsListItem, null);
	}

	@Override
	public final ListItemTag getHolderOf(View view) {
		// Each created row view gets its own binder.
		return new GoodsItemBinder((NdGoodsListItem) view);
	}

	@Override
	public final void bindHolder(ListItemTag holder) {
		((GoodsItemBinder) holder).clear();
	}

	@Override
	public final void bindHolderData(ListItemTag holder, Object data) {
		((GoodsItemBinder) holder).bind((NdProductInfo) data,
				balance == null ? null : balance.getCurrency());
	}

	/** A tapped product opens its buy page. */
	@Override
	public final void bindDataHolder(Object data, ListItemTag holder) {
		// The buy page gets the product, the app id and the currency under the keys Product, app
		// and spec; spec is null while no balance is kept.
		PanelParams params = new PanelParams(7061, (byte) 0);
		params.putExtra("Product", data);
		params.putExtra("app", CommPlatformFacade.getAppId());
		params.putExtra("spec", balance == null ? null : balance.getCurrency());
		PanelManager.pushPanel(604, params);
	}

	/** Loads page p (0-based) of the app's goods. */
	@Override
	public final void setItemPosition(int p) {
		NdPagination pagination = new NdPagination();
		// The server counts pages from 1, so p 0 asks for page 1; p 2 asks for page 3, items 21 to
		// 30.
		pagination.setPage(p + 1);
		pagination.setPageSize(10);
		// Each page request gets its own callback, which delivers that page's results.
		NdCallbackListener listener = addGlobalCallback(new PageListListener(this));
		CommPlatformFacade.getInstance().fetchPagedRecordsByKey(CommPlatformFacade.getAppId(),
				null, 0, 0, pagination, getContext(), listener);
	}

	@Override
	public final View createEmptyView(LayoutInflater inflater) {
		// The footer row serves as the loading row, and setItemChecked switches its loading state.
		return inflater.inflate(LayoutIds.nd3ListviewFooter, null);
	}

	@Override
	public final void setItemChecked(View view, boolean isChecked) {
		((NdListViewFooter) view).setLoading(isChecked);
	}

	/** The list's blank text is this screen's own view, shown by setBlankVisible. */
	@Override
	public final View createHeaderView(LayoutInflater inflater) {
		return null;
	}

	/**
	 * Rows hold nothing that needs to be released, so detach and recycle do nothing.
	 */
	@Override
	public final void onViewDetached(View view) {
	}

	@Override
	public final void recycleView(View view) {
	}
}
