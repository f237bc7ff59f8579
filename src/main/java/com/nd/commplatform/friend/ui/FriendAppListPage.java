/*
 * Shows a paged list of apps for one user. sendAppQuery stores a uin and name as extras under key
 * 3005 and pushes panel 111. When shown, onShowChanged reads and takes those extras, builds the
 * label from the name, and binds the PagedListHelper to the list view with this page as its
 * HolderFactory. The factory methods build item, header and footer views. setItemPosition requests
 * one page for the stored uin from CommPlatformFacade, with a PageListCallback added to the frame.
 */
package com.nd.commplatform.friend.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.friend2.AppListHolder;
import com.nd.commplatform.friend2.HolderFactory;
import com.nd.commplatform.friend2.ListItemTag;
import com.nd.commplatform.friend2.PageListAdapter;
import com.nd.commplatform.friend2.PagedListHelper;
import com.nd.commplatform.res.ColorIds;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.entry.NdFriendAppInfo;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.webview.AppCenterContent;
import com.nd.commplatform.widget.NdAppListItem;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;

public class FriendAppListPage extends NdFrameInnerContent implements HolderFactory {
    /**
     * Supplies the page size used in every request and is passed to the loader in bind.
     */
    private PageListAdapter pager = new PageListAdapter();
    PagedListHelper loader = new PagedListHelper();
    /**
     * Filled from the 3005 extras when shown; with no extras it keeps its earlier value, which is
     * null on first show.
     */
    private String uin;
    private String name;
    private ListView appList;

    public static void sendAppQuery(String uin, String name) {
        // Extras are stored under key 3005 while panel 111 is pushed. onShowChanged reads them
        // back with the same 3005 key, so both sides must use the same key.
        PanelParams panelParams = new PanelParams(3005, (byte) 0);
        panelParams.putExtra("Uin", uin);
        panelParams.putExtra("Name", name);
        PanelManager.pushPanel(111, panelParams);
    }

    @Override
    protected final void onViewCreated(View view) {
    }

    @Override
    public final void setItemChecked(View view, boolean loading) {
        ((NdListViewFooter) view).setLoading(loading);
    }

    @Override
    public final void bindHolder(ListItemTag listItemTag) {
        ((AppListHolder) listItemTag).clear();
    }

    @Override
    public final void bindHolderData(ListItemTag listItemTag, Object obj) {
        ((AppListHolder) listItemTag).bind((NdFriendAppInfo) obj);
    }

    @Override
    public final void bindDataHolder(Object obj, ListItemTag listItemTag) {
        // Forwards the item's app type to AppCenterContent.sendAppKey; obj must be an
        // NdFriendAppInfo or the cast throws.
        AppCenterContent.sendAppKey(((NdFriendAppInfo) obj).getAppInfo().getAppType());
    }

    @Override
    public final View createItemView(LayoutInflater layoutInflater) {
        // The cast requires the root of the inflated layout to be an NdAppListItem.
        return (NdAppListItem) layoutInflater.inflate(LayoutIds.nd3AppItem, null);
    }

    @Override
    public final ListItemTag getHolderOf(View view) {
        return new AppListHolder((NdAppListItem) view);
    }

    @Override
    public final View createHeaderView(LayoutInflater layoutInflater) {
        return (NdListBlankView) layoutInflater.inflate(LayoutIds.nd3BlankListview, null);
    }

    @Override
    public final void recycleView(View view) {
        ((NdListBlankView) view).setImage(ColorIds.nd3ListBlankImage);
    }

    @Override
    public final View createEmptyView(LayoutInflater layoutInflater) {
        return (NdListViewFooter) layoutInflater.inflate(LayoutIds.nd3ListviewFooter, null);
    }

    @Override
    protected final View createContentView(LayoutInflater layoutInflater) {
        this.appList = (ListView) layoutInflater.inflate(LayoutIds.nd3ListviewTemplate, null);
        return this.appList;
    }

    @Override
    public final void setItemPosition(int i) {
        // The instance returned here is discarded; the fetch goes through the static method.
        CommPlatformFacade.getInstance();
        PageListCallback pageListCallback = new PageListCallback(this);
        // The callback is added to the frame before the request is sent.
        addGlobalCallback(pageListCallback);
        NdPagination ndPagination = new NdPagination();
        // Positions are zero-based and pages one-based: position 0 requests page 1, and position 2
        // requests page 3.
        ndPagination.setPage(i + 1);
        ndPagination.setPageSize(this.pager.getPageSize());
        CommPlatformFacade.fetchPagedByName(this.uin, ndPagination, super.getContext(), pageListCallback);
    }

    @Override
    public final void onViewDetached(View view) {
        ((NdListBlankView) view).setMessage(StringIds.nd3NoTaAppTip);
    }

    public FriendAppListPage(Context context) {
        super(context);
    }

    @Override
    protected final void prepareLayout() {
        Context context = super.getContext();
        this.loading = true;
        this.needsRefresh = true;
        // Default label; onShowChanged replaces it with a formatted one whenever a name is known.
        this.label = context.getString(StringIds.nd3TaAppTitle);
        this.keepAlive = false;
        this.title = null;
        this.clickListener = null;
        this.dismissOnBack = true;
        this.scrollable = false;
    }

    @Override
    protected final void onShowChanged(boolean shown, int i) {
        if (shown) {
            PanelParams params = PanelManager.getParams(3005);
            if (params != null) {
                this.uin = (String) params.getExtra("Uin");
                this.name = (String) params.getExtra("Name");
            }
            // The extras are removed once read, so a later show without a new sendAppQuery reuses
            // the last uin and name.
            PanelManager.takeParams(3005);
            if (this.name != null) {
                this.label = super.getContext().getString(StringIds.nd3TaAppTitle1);
                // The resource is a format pattern filled with the name: a pattern "%s apps" with
                // name "X" gives "X apps".
                this.label = String.format(this.label, new Object[]{this.name});
            } else {
                this.label = super.getContext().getString(StringIds.nd3TaAppTitle);
            }
            requestUpdate();
            this.loader.bind(super.getContext(), this.appList, this, this.pager);
            // The empty-view setup runs only when a uin is known.
            if (this.uin != null) {
                this.loader.setupEmptyView();
            }
        }
    }

    public FriendAppListPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
