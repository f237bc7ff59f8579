/*
 * Lets the user pick up to ten friends to invite from a paged list. sendInvite packs an invite
 * description and app id into parameters under 117 and pushes panel 3008. On show, this content
 * reads those parameters, takes them, and binds the PagedListHelper to the list with itself as the
 * HolderFactory. Each page the helper asks for arrives in setItemPosition, which fetches it
 * through the facade with a FriendListCallback. Item toggles go through bindDataHolder, which
 * keeps selectedItems keyed by uin hash and switches the frame's send action on while at least one
 * friend is selected.
 */
package com.nd.commplatform.community.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.friend2.HolderFactory;
import com.nd.commplatform.friend2.InviteFriendViewHolder;
import com.nd.commplatform.friend2.ListItemTag;
import com.nd.commplatform.friend2.PageListAdapter;
import com.nd.commplatform.friend2.PagedListHelper;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdInviteFriendListItem;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友内容面板
 */
public class InviteFriendContent extends NdFrameInnerContent implements HolderFactory {

    /**
     * Taken from the facade at construction. It is replaced on show when an app value was passed
     * in the parameters.
     */
    private int appId;
    private ListView listView;
    TextView emptyText;

    // Model

    private PageListAdapter pager = new PageListAdapter();

    // selected items.
    SparseArray selectedItems = new SparseArray();

    // Constructor

    public InviteFriendContent(Context context) {
        super(context);
        appId = CommPlatformFacade.getInstance().getAppId();
    }

    public InviteFriendContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        appId = CommPlatformFacade.getInstance().getAppId();
    }

    // Invoking

    public static void sendInvite(String inviteDesc, int app) {
        // The description and app go under 117, the key onShowChanged reads back.
        PanelParams param = new PanelParams(117, (byte) 0);
        param.putExtra("inviteDesc", inviteDesc);
        param.putExtra("app", app);
        PanelManager.pushPanel(3008, param);
    }

    static void showEmptyText(InviteFriendContent content) {
        // Only switches GONE to VISIBLE; a view that is INVISIBLE is left as it is.
        if (content.emptyText.getVisibility() == View.GONE) {
            content.emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the selected holders into a new list in SparseArray key order, which is ascending uin
     * hash.
     */
    static List getSelectedItems(InviteFriendContent content) {
        List list = new ArrayList();
        int size = content.selectedItems.size();
        for (int i = 0; i < size; i++) {
            list.add((FriendUserHolder) content.selectedItems.valueAt(i));
        }
        return list;
    }

    /**
     * Called with true when at least one friend is selected. It acts only when the state changes.
     * Switching on sets the send title and an InviteClickListener. Switching off clears keepAlive
     * but leaves the title and listener in place. Either change asks the frame to update.
     */
    private void notifyOuterFrame(boolean percentageUpdated) {
        if (keepAlive != percentageUpdated) {
            keepAlive = percentageUpdated;
            if (keepAlive) {
                title = getContext().getString(StringIds.nd3Send);
                clickListener = new InviteClickListener(this);
            }
            requestUpdate();
        }
    }

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.nd3InviteFriend, null);
    }

    @Override
    protected final void prepareLayout() {
        // default prepare.
        Context appContext = super.getContext();

        this.loading = true;
        this.needsRefresh = true;
        this.label = appContext.getString(StringIds.nd3InviteThirdplatformFriend);
        this.keepAlive = false;
        this.dismissOnBack = true;
        this.scrollable = false;
    }

    @Override
    public final void setItemPosition(int position) {
        CommPlatformFacade facade = CommPlatformFacade.getInstance();
        FriendListCallback callback = new FriendListCallback(this);
        addGlobalCallback(callback);
        NdPagination pagination = new NdPagination();
        // Helper positions are zero-based while pagination pages are one-based. Position 0
        // requests page 1, and position 2 requests page 3, each of pager's page size.
        pagination.setPage(position + 1);
        pagination.setPageSize(pager.getPageSize());
        facade.fetchRecordsByYear(pagination, appId, super.getContext(),
                callback);
    }

	@Override
    protected final void onViewCreated(View contentView) {
        listView = (ListView) contentView.findViewById(ViewIds.nd3FriendList);
        emptyText = (TextView) contentView.findViewById(ViewIds.nd3FriendEmptyTxt);
    }

    /**
     * Casts to NdListViewFooter, the type createEmptyView inflates, and passes the flag to its
     * loading state.
     */
    @Override
    public final void setItemChecked(View view, boolean checkValue) {
        ((NdListViewFooter) view).setLoading(checkValue);
    }

    // Paged List Handler
    PagedListHelper loader = new PagedListHelper();

    @Override
    public final void bindHolder(ListItemTag holder) {
        ((InviteFriendViewHolder) holder).unbind();
    }

    @Override
    public final void bindHolderData(ListItemTag holder, Object bindObject) {
    	FriendUserHolder user = (FriendUserHolder) bindObject;
        ((InviteFriendViewHolder) holder).bind(user);
    }

    @Override
    public final void bindDataHolder(Object bindObject, ListItemTag holder) {
    	FriendUserHolder user = (FriendUserHolder) bindObject;

        // A toggle is allowed when the user is loaded, is already checked, or fewer than ten are
        // selected. Being already checked means unchecking is never blocked. E.g. with 10
        // selected, trying to check an eleventh unloaded friend shows the limit toast and changes
        // nothing.
        if (user.isLoaded() || user.isChecked() || selectedItems.size() < 10) {
            // If the holder refuses the toggle, the selection is left untouched. Otherwise
            // isChecked is read after the toggle to decide between adding and removing.
            if (!((InviteFriendViewHolder) holder).toggleInvite()) {
                return;
            }

            // Keyed by the uin's hash, so toggling the same user twice puts and then removes the
            // same entry.
            int userId = user.friendInfo.getUserInfo().getUin().hashCode();
            if (user.isChecked()) {
                selectedItems.put(userId, user);
            } else {
                selectedItems.remove(userId);
            }

            // Re-evaluated after every change, so removing the last selection turns the send
            // action off.
            notifyOuterFrame(selectedItems.size() > 0);
        } else {
            Toast.makeText(getContext(), StringIds.nd3InviteFriendChoiceBeyondMaxTip, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    protected final void onShowChanged(boolean show, int showCount) {
        // On hide, if any selected holder reports isLoaded, the whole selection is dropped and the
        // send action switched off. The list is then told its data changed in every case.
        if (!show) {
            int itemCount = selectedItems.size();
            for (int i = 0; i < itemCount; i++) {
                if (((FriendUserHolder) selectedItems.valueAt(i)).isLoaded()) {
                    selectedItems.clear();
                    notifyOuterFrame(false);
                    break;
                }
            }
            loader.notifyDataChanged();
        } else {
            PanelParams param = PanelManager
                    .getParams(117);
            if (param != null) {
                inviteDesc = (String) param.getExtra("inviteDesc");
                Integer i = (Integer) param.getExtra("app");

                if (i != null) {
                    // Overrides the app id from construction, and later page requests use this
                    // value.
                    appId = i.intValue();
                }
            }
            PanelManager.takeParams(117);
            // Binding runs on every show, after appId and inviteDesc have been refreshed.
            loader.bind(super.getContext(), listView, this, pager);
            loader.setupEmptyView();
        }
    }

    // View Utilities

	String inviteDesc;

    @Override
    public final View createItemView(LayoutInflater inflater) {
        return (NdInviteFriendListItem) inflater.inflate(LayoutIds.nd3InviteFriendItem, null);
    }

    @Override
    public final ListItemTag getHolderOf(View itemView) {
        // Each item holder gets its own FriendItemModel tied to this content.
        return (new InviteFriendViewHolder((NdInviteFriendListItem) itemView,
                new FriendItemModel(this)));
    }

    @Override
    public final View createHeaderView(LayoutInflater inflater) {
        // The header is an NdListBlankView; recycleView and onViewDetached cast back to that type.
        return (NdListBlankView) inflater.inflate(LayoutIds.nd3BlankListview, null);
    }

    @Override
    public final void recycleView(View view) {
        ((NdListBlankView) view).setIcon(0);
    }

    @Override
    public final View createEmptyView(LayoutInflater inflater) {
        NdListViewFooter emptyView = (NdListViewFooter) inflater.inflate(
                LayoutIds.nd3ListviewFooter, null);
        return emptyView;
    }

    /**
     * Casts to NdListBlankView, the type createHeaderView inflates, and sets the no-friends
     * message.
     */
    @Override
    public final void onViewDetached(View headerView) {
        ((NdListBlankView) headerView).setMessage(StringIds.nd3NoFriendTip);
    }

}
