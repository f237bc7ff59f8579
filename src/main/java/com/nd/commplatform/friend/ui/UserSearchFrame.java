/*
 * Keyword search for users, shown in one of two modes chosen by the type passed to
 * launchSearchType. onShowChanged reads and takes that type, maps it to a search type and a label,
 * and binds PagedListHelper to the result list with this frame as HolderFactory. setItemPosition
 * fetches a result page for the current keyword text and search type. Tapping a result opens that
 * user's profile by uin.
 */
package com.nd.commplatform.friend.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdStrangerUserInfo;
import com.nd.commplatform.friend2.BaseUserHolder;
import com.nd.commplatform.friend2.HolderFactory;
import com.nd.commplatform.friend2.ListItemTag;
import com.nd.commplatform.friend2.PageListAdapter;
import com.nd.commplatform.friend2.PagedListHelper;
import com.nd.commplatform.res.ColorIds;
import com.nd.commplatform.res.DrawableIds;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdUserListItem;

public class UserSearchFrame extends NdFrameInnerContent implements HolderFactory
{
    EditText keywordInput;
    
    PagedListHelper loader = new PagedListHelper();
    private PageListAdapter listState = new PageListAdapter();
    private ListView listView;
    
    /**
     * keyword is filled once in onViewCreated; searches read the input field directly instead.
     */
    String keyword = "";
    private int searchType;

    public static void launchSearchType(int type)
    {
        // Only types 0 and 1 push the panel; any other value does nothing.
        if (type == 0 || type == 1)
        {
            PanelParams params = new PanelParams(3001, (byte) 0);
            params.putExtra("NormalSearchType", Integer.valueOf(type));
            PanelManager.pushPanel(3003, params);
        }
    }
    
    public UserSearchFrame(Context context)
    {
        super(context);
    }

    @Override
    protected final View createContentView(LayoutInflater inflater)
    {
        return inflater.inflate(LayoutIds.nd3NormalSearch, null, false);
    }

    @Override
    protected final void prepareLayout()
    {
        Context context = super.getContext();
        
        loading = true;
        needsRefresh = true;
        keepAlive = true;
        title = context.getString(StringIds.nd3NormalSearchFriendBtnTxt);
        clickListener = new SearchClickListener2(this);
        dismissOnBack = true;
        scrollable = false;
    }
    
    @Override
    public final void setItemPosition(int position)
    {
        CommPlatformFacade.getInstance();
        // A new callback is registered for every page request, and position 0 asks for page 1. The
        // keyword is read from the input at request time, so edits made since the last search take
        // effect.
        StrangerListCallback2 callback = new StrangerListCallback2(this);
        addGlobalCallback(callback);

        NdPagination pagination = new NdPagination();
        pagination.setPage(position + 1);
        pagination.setPageSize(listState.getPageSize());
        
        CommPlatformFacade.fetchByStatus(keywordInput.getText().toString(),
                     searchType, pagination, super.getContext(), callback);
    }

    @Override
    protected final void onViewCreated(View view)
    {
        // The list view is looked up here; onShowChanged later binds the loader to it.
        keywordInput = (EditText)view.findViewById(ViewIds.nd3FriendSearchEdit);
        keyword = keywordInput.getText().toString();
        listView = (ListView)view.findViewById(ViewIds.nd3FriendSearchList);
        view.setBackgroundResource(ColorIds.nd3Background);
    }

    /**
     * view must be a footer from createEmptyView; checked drives its loading indicator.
     */
    @Override
    public final void setItemChecked(View view, boolean checked)
    {
        ((NdListViewFooter)view).setLoading(checked);
    }

    @Override
    public final void bindHolder(ListItemTag holder)
    {
        ((BaseUserHolder)holder).clear();
    }

    @Override
    public final void bindHolderData(ListItemTag holder, Object data)
    {
        NdStrangerUserInfo info = (NdStrangerUserInfo)data;
        ((BaseUserHolder)holder).bind(info);
    }
    
    /**
     * Opens the profile of the tapped stranger, using the uin in its base info.
     */
    @Override
    public final void bindDataHolder(Object object, ListItemTag holder)
    {
        ProfileNavigator.openProfile(((NdStrangerUserInfo)object).getBaseInfo().getUin());
    }

    @Override
    protected final void onShowChanged(boolean shown, int id)
    {
        if (shown)
        {
        	PanelParams params = PanelManager.getParams(3001);
	        int navigateType;
	        // Missing params, or a missing type extra, default to type 1.
	        if(params != null)
	        {
	        	Integer number = (Integer)params.getExtra("NormalSearchType");
	        	navigateType = number != null ? number : 1;
	        	PanelManager.takeParams(3001);
	        }
	        else
	        {
	        	navigateType = 1;
	        }
            
            // Type 0 maps to search type 1 and any other type to search type 2, e.g.
            // launchSearchType(1) gives search type 2 and the nd3NormalSearchFriendTitle label.
            if(navigateType == 0)
            {
            	searchType = 1;
            }
            else
            {
            	searchType = 2;
            }

            if(2 == searchType)
        	{
            	label = super.getContext().getString(StringIds.nd3NormalSearchFriendTitle);
        	}
            else if(1 == searchType)
        	{
            	label = super.getContext().getString(StringIds.nd3NormalSearchFriendTitle1);
        	}
            
            // The label is set before requestUpdate, and the loader is rebound on every show.
            requestUpdate();
            loader.bind(super.getContext(), listView, UserSearchFrame.this, listState);
        }

        // This runs on hide as well as on show: the input loses focus and the keyboard is hidden.
        keywordInput.clearFocus();
        PanelManager.hideKeyboard();
    }
    
    @Override
    public final View createItemView(LayoutInflater inflater)
    {
        NdUserListItem item = (NdUserListItem) inflater.inflate(LayoutIds.nd3UserItem, null);
        item.setBackgroundResource(DrawableIds.nd3UserItemBg);
        return item;
    }

    /**
     * Each row holder wraps the item view with a StrangerRowItem2 built from this frame.
     */
    @Override
    public final ListItemTag getHolderOf(View view)
    {
        return new BaseUserHolder((NdUserListItem)view, new StrangerRowItem2(this));
    }

    @Override
    public final View createHeaderView(LayoutInflater inflater)
    {
        return (NdListBlankView) inflater.inflate(LayoutIds.nd3BlankListview, null);
    }
    
    /**
     * recycleView and onViewDetached cast to NdListBlankView, so they need the blank view from
     * createHeaderView. A color resource of 0 is passed here.
     */
    @Override
    public final void recycleView(View view)
    {
        ((NdListBlankView)view).setTextColorRes(0);
    }

    @Override
    public final View createEmptyView(LayoutInflater inflater)
    {
        return (NdListViewFooter) inflater.inflate(LayoutIds.nd3ListviewFooter, null);
    }
    
    @Override
    public final void onViewDetached(View view)
    {
        ((NdListBlankView)view).setMessage(StringIds.nd3SearchFriendNoDataTxt);
    }
}
