/*
 * Shows the rank categories of one app for one user as a paged list. Either constructor sets appId
 * from the facade. postUserSelected is the static entry that puts Uin and App into params 3008 and
 * pushes panel 108. Each time the panel is shown, onShowChanged reads those params with fallbacks
 * and binds the paged helper. Tapping a category pushes panel 109 with params 3002 holding the
 * category name and uin, which LeaderboardContent reads.
 */
package com.nd.commplatform.community.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdRankInfo;
import com.nd.commplatform.friend2.HolderFactory;
import com.nd.commplatform.friend2.ListItemTag;
import com.nd.commplatform.friend2.PageListAdapter;
import com.nd.commplatform.friend2.PagedListHelper;
import com.nd.commplatform.friend2.RankHolder;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.LeaderboardCache;
import com.nd.commplatform.widget.NdCategoryPlusImageItem;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;

import java.util.List;

public class UserRankContent extends NdFrameInnerContent implements
        HolderFactory {
    PagedListHelper pagedHelper = new PagedListHelper();
    private PageListAdapter adapter = new PageListAdapter(100);
    private ListView listView;
    private String uin;
    /**
     * Starts as the facade's app id and is set again from the App extra, or the facade, every time
     * the panel is shown.
     */
    private int appId;

    public UserRankContent(Context context) {
        super(context);
        CommPlatformFacade instance = CommPlatformFacade.getInstance();
        int appId = CommPlatformFacade.getAppId();
        this.appId = appId;
    }

    public UserRankContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        CommPlatformFacade instance = CommPlatformFacade.getInstance();
        int appId = CommPlatformFacade.getAppId();
        this.appId = appId;
    }

    /**
     * 发送指定用户信息给下一界面
     */
    public static void postUserSelected(String uin, int appId) {
        // Extras go under the keys Uin and App that onShowChanged reads from params 3008; a null
        // uin makes the shown panel fall back to the login name.
        PanelParams params = new PanelParams(3008, (byte) 0);
        params.putExtra("Uin", uin);
        params.putExtra("App", appId);
        PanelManager.pushPanel(108, params);
    }

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.nd3LeaderboardCategory, null);
    }

    @Override
    protected final void prepareLayout() {
        CommPlatformFacade instance = CommPlatformFacade
                .getInstance();
        // The cached boards are refreshed in a batch only once the user is logged in; the
        // layout flags below are set either way.
        if (instance.isLoggedIn()) {
            // The cached records become the batch request, and ReloadCallback gets both this
            // content and the cache for the answer.
            LeaderboardCache cache = new LeaderboardCache(
                    super.getContext());
            List<NdRankInfo> rankIds = cache.toRankInfos();
            ReloadCallback callback = new ReloadCallback(this,
                    cache);
            super.addGlobalCallback(callback);
            CommPlatformFacade instance2 = CommPlatformFacade
                    .getInstance();
            CommPlatformFacade.batchFetch(rankIds,
                    super.getContext(), callback);
        }
        Context context = super.getContext();
        // The flags are set whether or not a reload was started; the label comes from the rank
        // category title string.
        loading = true;
        needsRefresh = true;
        label = context.getString(StringIds.nd3RankCategoryTitle);
        keepAlive = false;
        title = null;
        clickListener = null;
        dismissOnBack = true;
        scrollable = false;
    }

    @Override
    public final void setItemPosition(int toPosition) {
        // Requests rank records for the current appId; PageListCallback2 is registered globally
        // first to receive them.
        CommPlatformFacade instance = CommPlatformFacade
                .getInstance();
        PageListCallback2 callBackListener = new PageListCallback2(
                this);
        super.addGlobalCallback(callBackListener);
        NdPagination page = new NdPagination();
        page.setPage(toPosition + 1);
        page.setPageSize(adapter.getPageSize());
        CommPlatformFacade.fetchRecordDetail(this.appId,
                super.getContext(), callBackListener);
    }

    @Override
    protected final void onViewCreated(View contentView) {
        listView = (ListView) super.findViewById(ViewIds.nd3RankCategoryListview);
    }

    @Override
    public final void setItemChecked(View view, boolean checked) {
        NdListViewFooter footer = (NdListViewFooter) view;
        footer.setLoading(checked);
    }

    @Override
    public final void bindDataHolder(Object data, ListItemTag tag) {
        // The category's name is sent as the leaderboard id, together with the uin this panel was
        // shown for, under the keys LeaderboardContent reads from params 3002.
        NdRankInfo info = (NdRankInfo) data;
        String id = info.getName();
        String uin = this.uin;

        PanelParams params = new PanelParams(3002, (byte) 0);
        params.putExtra(
                "NdLeaderBoardSwitcherView_LeaderboardId", id);
        params.putExtra("NdLeaderBoardSwitcherView_Uin", uin);
        PanelManager.pushPanel(109, params);
    }

    @Override
    protected final void onShowChanged(boolean shown, int direction) {
        if (shown) {
            PanelParams params = PanelManager.getParams(3008);
            // The Uin extra is stored inside the condition; if there are no params or the extra is
            // null, the login name is used, so params whose Uin is null still yield the login
            // name.
            if (params == null
                    || (this.uin = (String) params.getExtra("Uin")) == null) {
                CommPlatformFacade instance = CommPlatformFacade
                        .getInstance();
                this.uin = CommPlatformFacade.getLoginName();
            }

            // The App extra wins when present; otherwise the facade's current app id is used.
            if (params != null) {
                Integer appId = (Integer) params.getExtra("App");
                if (appId != null) {
                    this.appId = appId.intValue();
                } else {
                    CommPlatformFacade instance2 = CommPlatformFacade
                            .getInstance();
                    this.appId = CommPlatformFacade.getAppId();
                }
            } else {
                CommPlatformFacade instance3 = CommPlatformFacade
                        .getInstance();
                this.appId = CommPlatformFacade.getAppId();
            }
            // Taken after both extras have been read, whether or not params were found.
            PanelManager.takeParams(3008);

            // Needs listView from onViewCreated; setupEmptyView then runs on the list the helper
            // now manages.
            pagedHelper.bind(super.getContext(), listView,
                    this, adapter);
            pagedHelper.setupEmptyView();
        }
    }

    @Override
    public final View createItemView(LayoutInflater inflater) {
        // Creates a fresh category row; getHolderOf casts the same view to wrap it in a
        // RankHolder.
        return (NdCategoryPlusImageItem) inflater
                .inflate(LayoutIds.nd3CategoryPlusImageItem, null);
    }

    @Override
    public final ListItemTag getHolderOf(View view) {
        return new RankHolder((NdCategoryPlusImageItem) view);
    }

    @Override
    public final void bindHolder(ListItemTag tag) {
        // Only clears the holder; bindHolderData fills it with a rank category record.
        RankHolder holder = (RankHolder) tag;
        holder.clear();
    }

    @Override
    public final void bindHolderData(ListItemTag tag, Object data) {
        NdRankInfo info = (NdRankInfo) data;
        RankHolder holder = (RankHolder) tag;
        holder.bind(info);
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
        // Sets the blank view's message to the no-rank-category tip.
        blankView.setMessage(StringIds.nd3NoRankCategoryTip);
    }
}
