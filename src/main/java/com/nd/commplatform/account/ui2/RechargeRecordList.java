/*
 * Lists recharge records one page at a time. This class is the HolderFactory that PagedListHelper
 * calls to create rows, the footer and the blank view, and to fill them. Each time the page is
 * shown, the helper is bound to the ListView and the PageListAdapter. setItemPosition fetches one
 * page from the server, filtered by typeFilter and statusFilter. setFilter changes those filters
 * and asks the helper to refresh, and tapping a loaded row pushes a detail panel that carries its
 * record.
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
import com.nd.commplatform.entry.NdReChargingRecord;
import com.nd.commplatform.friend2.HolderFactory;
import com.nd.commplatform.friend2.ListItemTag;
import com.nd.commplatform.friend2.PageListAdapter;
import com.nd.commplatform.friend2.PagedListHelper;
import com.nd.commplatform.friend2.RechargeRecordHolder;
import com.nd.commplatform.friend2.RechargeRecordWrapper;
import com.nd.commplatform.res.ColorIds;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdRechargeListItem;

import java.text.DecimalFormat;

public class RechargeRecordList extends NdFrameInnerContent implements HolderFactory {
    PagedListHelper listHelper = new PagedListHelper();
    
    private PageListAdapter paging = new PageListAdapter();
    
    private ListView listView;

    public RechargeRecordList(Context context) {
        super(context);
    }
    
    @Override
    protected final View createContentView(LayoutInflater inflater) {
        // The inflated ListView is the whole content view; it is kept so onShowChanged can bind
        // the helper to it.
        listView = (ListView) inflater.inflate(LayoutIds.nd3ListviewTemplate, null, false);
        return listView;
    }

    @Override
    protected final void prepareLayout() {
        loading = true;
        needsRefresh = true;
        label = getContext().getString(StringIds.nd3MoreRechargesTitle);
        keepAlive = true;
        title = getContext().getString(StringIds.nd3MoreRechargesButtonRight);
        clickListener = new MonthPickerClickListener(this);
        dismissOnBack = false;
        scrollable = false;
    }
    
    @Override
    public final void setItemPosition(int pageIndex) {
        // The new callback goes under the same key, 1, on every call to replaceCallback.
        PageListCallback2 paginatedListCallback = new PageListCallback2(this);
        replaceCallback(1, paginatedListCallback);
        NdPagination page = new NdPagination();
        // pageIndex is zero-based while NdPagination is one-based, so index 0 requests page 1.
        page.setPage(pageIndex + 1);
        page.setPageSize(paging.getPageSize());
        // statusFilter is shifted by one when set: 0 is sent as 1 and 2 as 3, while -1 (no filter)
        // is sent unchanged. typeFilter is passed through as is.
        CommPlatformFacade.getInstance().fetchMonthlyRecords(
                page, typeFilter, statusFilter >= 0 ? statusFilter + 1 : statusFilter, 
                getContext(), paginatedListCallback);
    }
    
    public final void setFilter(int type, int status) {
        // Only a real change calls refreshState; passing the current pair again does nothing.
        if (type != typeFilter || status != statusFilter) {
            typeFilter = type;
            statusFilter = status;
            listHelper.refreshState();
        }
    }

    @Override
    protected final void onViewCreated(View rootView) {

    }
    
    /**
     * The view must be an NdListViewFooter; checked becomes its loading state.
     */
    @Override
    public final void setItemChecked(View view, boolean checked) {
        ((NdListViewFooter) view).setLoading(checked);
    }

    @Override
    protected final void onShowChanged(boolean visibility, int pre) {
        // The helper is bound each time the page becomes visible, not when the view is created.
        if (visibility) {
            listHelper.bind(super.getContext(), listView, this, paging);
            listHelper.setupEmptyView();
        }
    }
    
    public final int getTypeFilter() {
        return typeFilter;
    }
    
    /**
     * Always two decimals, so 5 formats as "5.00" and 12.5 as "12.50".
     */
    protected DecimalFormat priceFormat = new DecimalFormat("0.00");
    
    @Override
    public final void bindHolder(ListItemTag t) {
        // Resets a reused holder to a loading placeholder: no record, the loading string as title,
        // and empty amount, label and detail.
        RechargeRecordHolder holder = (RechargeRecordHolder)t;
        holder.wrapper.setRecord(null);
        holder.item.title.setText(StringIds.nd3ListItemLoading);
        holder.item.amount.setText("");
        holder.item.label.setText("");
        holder.item.detail.setText("");
    }
    
    @Override
    public final void bindHolderData(ListItemTag t, Object data) {
        NdReChargingRecord record = (NdReChargingRecord)data;
        RechargeRecordHolder holder = (RechargeRecordHolder)t;
        
        // Rows alternate background by holder position. Even positions (0, 2, ...) use
        // nd3RecordsTimeBgColor1 and odd positions use nd3RecordsTimeBgColor2.
        if (holder.getPosition() % 2 == 0) {
            holder.item.setBackgroundColor(this.getContext().getResources().getColor(ColorIds.nd3RecordsTimeBgColor1));
        }
        else {
            holder.item.setBackgroundColor(this.getContext().getResources().getColor(ColorIds.nd3RecordsTimeBgColor2));
        }
        
        holder.bind(record);
    }
    
    @Override
    public final void bindDataHolder(Object data, ListItemTag t) {
        NdReChargingRecord record = (NdReChargingRecord)data;
        // The tapped record reaches the pushed panel as the "record" extra of these PanelParams.
        PanelParams params = new PanelParams(1002, (byte) 0);
        params.putExtra("record", record);
        PanelManager.pushPanel(1111, params);
    }
    
    @Override
    public final View createItemView(LayoutInflater inflater) {
        return new NdRechargeListItem(getContext());
    }
    
    public final int getStatusFilter() {
        return statusFilter;
    }
    
    @Override
    public final View createEmptyView(LayoutInflater inflater) {
        // The cast requires nd3ListviewFooter to have an NdListViewFooter as its root.
        return (NdListViewFooter) inflater.inflate(LayoutIds.nd3ListviewFooter, null);
    }

    @Override
    public final ListItemTag getHolderOf(View view) {
        // Each holder gets its own new RechargeRecordWrapper, and bindHolder clears its record
        // whenever the row is reset.
        return new RechargeRecordHolder((NdRechargeListItem) view, new RechargeRecordWrapper());
    }

    /**
     * The view must be an NdListBlankView; it is given the no-recharge tip as its message.
     */
    @Override
    public final void onViewDetached(View view) {
        ((NdListBlankView)view).setMessage(StringIds.nd3MoreRechargesNoRechargeTip);
    }

    /**
     * -1 means no filter for both fields. setFilter updates these values and setItemPosition sends
     * them with each request.
     */
    protected int typeFilter = -1;

    protected int statusFilter = -1;

    @Override
    public final View createHeaderView(LayoutInflater inflater) {
        // The root must be an NdListBlankView, the type that onViewDetached and recycleView cast
        // to.
        return (NdListBlankView) inflater.inflate(LayoutIds.nd3BlankListview, null);
    }

    /**
     * Casts to NdListBlankView and sets its message color to the hint color.
     */
    @Override
    public final void recycleView(View view) {
        ((NdListBlankView) view).setMessageColor(ColorIds.nd3Hint);
    }

}
