/*
 * Shows one leaderboard as a paged list. Each time the panel is shown, onShowChanged reads the
 * leaderboard id and user uin from panel params 3002, wires the rank panel controller and the
 * paged list helper, and picks the landscape or portrait tab. The helper then calls
 * setItemPosition to request pages, and the answers arrive in RankListCallback. A filter change
 * reported by the controller runs refresh, which resets the list state. The ViewFactory and
 * HolderFactory methods supply the rows, the footer and the blank view, and they bind rank records
 * to LeaderboardHolder.
 */
package com.nd.commplatform.community.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdRankPageList;
import com.nd.commplatform.entry.NdUserRankInfo;
import com.nd.commplatform.friend.ui.ProfileNavigator;
import com.nd.commplatform.friend2.HolderFactory;
import com.nd.commplatform.friend2.LeaderboardHolder;
import com.nd.commplatform.friend2.ListItemTag;
import com.nd.commplatform.friend2.PageListAdapter;
import com.nd.commplatform.friend2.PagedListHelper;
import com.nd.commplatform.friend2.ViewFactory;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdLeaderBoardListItem;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;

public class LeaderboardContent extends NdFrameInnerContent implements
        ViewFactory, HolderFactory, RankFilterListener {
    /**
     * Owns the tab switcher, the header bindings and the action state; its two tab indexes become
     * filter arguments of every page request.
     */
    RankPanelController panelController = new RankPanelController();
    /**
     * Drives paging by calling back into this content through the factory interfaces once bind has
     * run.
     */
    PagedListHelper pagedHelper = new PagedListHelper();
    private PageListAdapter adapter = new PageListAdapter();

    ListView listView;
    private View loadingView;
    private View emptyView;

    /**
     * Inflated together with the content view; the same instance goes to the panel controller in
     * onShowChanged and to the paged helper through createItemView2.
     */
    private View headerView;

    /**
     * Set from the Uin extra when the panel is shown; if no params are found, the value from the
     * previous showing stays.
     */
    private String uin;

    /**
     * Set from the leaderboard-id extra when shown; while it is null, showEmpty and showLoading do
     * nothing.
     */
    private String leaderboardId;
    private ViewGroup contentContainer;
    private View extraView;

    public LeaderboardContent(Context context) {
        super(context);
    }

    public LeaderboardContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the portrait switcher layout only on first use, binds it as the controller's second
     * tab, and then shows that tab.
     */
    private void showEmpty() {
        if (leaderboardId != null) {
            if (emptyView == null) {
                emptyView = ((LayoutInflater) super.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(LayoutIds.ndLeaderboardSwitcherPortrait1, null);
                panelController.bindSecondTab(emptyView);
            }
            panelController.showSecondTab();
        }
    }

    /**
     * Inflates the landscape switcher layout only on first use, binds it as the controller's first
     * tab, and then shows that tab.
     */
    private void showLoading() {
        if (leaderboardId != null) {
            if (loadingView == null) {
                loadingView = ((LayoutInflater) super.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(LayoutIds.ndLeaderboardSwitcherLandscape1, null);
                panelController.bindFirstTab(loadingView);
            }
            panelController.showFirstTab();
        }
    }

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        // The header must be inflated here, because onShowChanged hands it to bindViews and
        // createItemView2 returns it.
        headerView = inflater.inflate(LayoutIds.ndLeaderboardListHeader, null);
        return inflater.inflate(LayoutIds.ndLeaderboard, null);
    }

    @Override
    protected final void prepareLayout() {
        loading = false;
        needsRefresh = false;
        keepAlive = false;

        title = null;
        clickListener = null;
        dismissOnBack = true;
        scrollable = false;
    }

    @Override
    public final void setItemPosition(int position) {
        // Requests one page for a zero-based position: position 0 asks for page 1 and position 2
        // for page 3, using the adapter's page size and the controller's two tab indexes as
        // filters. RankListCallback is registered globally before the request so it can take the
        // answer.
        CommPlatformFacade instance = CommPlatformFacade.getInstance();
        RankListCallback callBackListener = new RankListCallback(this);
        super.addGlobalCallback(callBackListener);
        NdPagination page = new NdPagination();
        page.setPage(position + 1);
        page.setPageSize(adapter.getPageSize());
        CommPlatformFacade.fetchRecordsForUser(page, leaderboardId, uin,
                panelController.getFirstTabIndex(),
                panelController.getSecondTabIndex(),
                super.getContext(), callBackListener);
    }

    @Override
    public final void bindItem(int adapterPosition, final Object data) {

        // A null page list still updates the controller, with no rank and a total of 0; otherwise
        // the page data is cast to a single NdUserRankInfo and passed with the total count.
        NdRankPageList pageList = (NdRankPageList) data;
        if (pageList == null) {
            panelController.bindRank(adapterPosition, null, 0);
        } else {
            panelController.bindRank(adapterPosition,
                    (NdUserRankInfo) pageList.getData(), pageList.getTotalCount());
        }
    }

    @Override
    protected final void onViewCreated(View view) {
        contentContainer = (ViewGroup) view
                .findViewById(ViewIds.nd3RankTop);
        listView = (ListView) view.findViewById(ViewIds.nd3RankListview);
        extraView = view.findViewById(ViewIds.ndLeaderboardEmptyview);
    }

    @Override
    public final void setItemChecked(View view, boolean scrolling) {
        // The view here is the list footer, and the flag switches its loading display.
        NdListViewFooter footer = (NdListViewFooter) view;
        footer.setLoading(scrolling);
    }

    /**
     * Opens the tapped user's profile only once the user is logged in; otherwise the tap
     * does nothing.
     */
    @Override
    public final void bindDataHolder(Object data, ListItemTag tag) {
        NdUserRankInfo info = (NdUserRankInfo) data;
        CommPlatformFacade instance = CommPlatformFacade.getInstance();
        if (instance.isLoggedIn()) {
            ProfileNavigator
                    .openProfile(info.getId());
        }
    }

    @Override
    protected final void onShowChanged(boolean shown, int direction) {
        if (shown) {
            // When params 3002 are absent, both fields keep their old values; takeParams runs
            // either way.
            PanelParams params = PanelManager.getParams(3002);
            if (params != null) {
                leaderboardId = (String) ((PanelParams) params)
                        .getExtra("NdLeaderBoardSwitcherView_LeaderboardId");
                uin = (String) ((PanelParams) params)
                        .getExtra("NdLeaderBoardSwitcherView_Uin");
            }
            PanelManager.takeParams(3002);

            panelController.setCallback(this);
            CommPlatformFacade instance = CommPlatformFacade
                    .getInstance();
            boolean loggedIn = instance.isLoggedIn();
            CommPlatformFacade instance2 = CommPlatformFacade
                    .getInstance();
            String loginName = CommPlatformFacade.getLoginName();
            // actions stay enabled only on the signed-in user's own board
            if (!loggedIn || uin != null && !uin.equals(loginName)) {
                // A logged-in user with a null uin keeps actions enabled; no login, or a uin that
                // differs from the login name, disables them.
                panelController.disableActions();
            }

            panelController.setContainer(contentContainer);
            panelController.setBonusView(extraView);
            panelController.bindViews(headerView);

            // This content serves as header creator, view factory and holder factory; bind needs
            // listView, which onViewCreated found earlier.
            pagedHelper.setHeaderCreator(this);
            pagedHelper.bind(super.getContext(), listView,
                    this, adapter);

            panelController.setInfoId(leaderboardId);

            // Both branches do nothing while leaderboardId is still null.
            if (PanelManager.isLandscape()) {
                showLoading();
            } else {
                showEmpty();
            }
            // Runs after bind so the empty view is set up on the list the helper now manages.
            pagedHelper.setupEmptyView();
        }
    }

    @Override
    public final NdFrameInnerContent selectIndex(int index) {
        // Applies the orientation-based tab again before the base class switches the index.
        if (PanelManager.isLandscape()) {
            showLoading();
        } else {
            showEmpty();
        }
        return super.selectIndex(index);
    }

    @Override
    public final View createItemView(LayoutInflater inflater) {
        // Creates a fresh leaderboard row; getHolderOf casts the same view to wrap it in a
        // LeaderboardHolder.
        return (NdLeaderBoardListItem) inflater
                .inflate(LayoutIds.nd3LeaderboardListItem, null);
    }

    @Override
    public final ListItemTag getHolderOf(View view) {
        return new LeaderboardHolder((NdLeaderBoardListItem) view);
    }

    @Override
    public final void bindHolder(ListItemTag tag) {
        // Only clears the holder; bindHolderData fills it with a rank record.
        LeaderboardHolder holder = (LeaderboardHolder) tag;
        holder.clear();
    }

    @Override
    public final void bindHolderData(ListItemTag tag, Object data) {
        NdUserRankInfo info = (NdUserRankInfo) data;
        LeaderboardHolder holder = (LeaderboardHolder) tag;
        holder.bind(info);
    }

    @Override
    public final void onFilterChanged() {
        // Called by the controller when a filter changes; a new filter means the list must start
        // over.
        refresh();
    }

    public final void refresh() {

        // Clears the controller extras, resets the blank view when no adapter is attached yet,
        // shows the controller's empty state, and restarts paging.
        panelController.setExtras((String) null);
        // ListView empty view clear
        if (!pagedHelper.isAdapterSet()) {
            // Before the adapter is attached, the list's empty view is a group whose first child
            // is the blank view; it is set back to state 0, the same state that recycleView uses.
            NdListBlankView blankView = (NdListBlankView) ((ViewGroup) listView
                    .getEmptyView()).getChildAt(0);
            blankView.setState(0);
        }

        panelController.showEmpty();
        pagedHelper.refreshState();
    }

    @Override
    public final View createHeaderView(LayoutInflater inflater) {
        // The header creator supplies the blank list view, while createEmptyView supplies the
        // footer; recycleView and setItemChecked cast to these same types.
        return (NdListBlankView) inflater
                .inflate(LayoutIds.nd3BlankListview, null);
    }

    @Override
    public final void recycleView(View view) {
        NdListBlankView blankView = (NdListBlankView) view;
        blankView.setState(0);
    }

    @Override
    public final View createEmptyView(LayoutInflater inflater) {
        return (NdListViewFooter) inflater
                .inflate(LayoutIds.nd3ListviewFooter, null);
    }

    @Override
    public final void onViewDetached(View view) {
        NdListBlankView blankView = (NdListBlankView) view;
        // Sets the blank view's message to the no-leaderboard tip.
        blankView.setMessage(StringIds.nd3NoLeaderboardTip);
    }

    @Override
    public final View createItemView2(LayoutInflater inflater) {
        // Returns the shared header view, which is null until createContentView has run.
        return headerView;
    }
}
