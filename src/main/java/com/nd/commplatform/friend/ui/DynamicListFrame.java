/*
 * Shows a paged list of activity records for one user. That user's uin, name and check key arrive
 * as panel params when the frame is shown. onShowChanged reads and takes those params, then binds
 * PagedListHelper to the list view with this frame as its HolderFactory. As HolderFactory, the
 * frame fetches a page in setItemPosition and creates and fills the rows, the footer and the blank
 * view. applyOwnerInfo copies the owner's details onto each loaded record.
 */
package com.nd.commplatform.friend.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.DynamicInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.friend2.FangleHolder;
import com.nd.commplatform.friend2.HolderFactory;
import com.nd.commplatform.friend2.ListItemTag;
import com.nd.commplatform.friend2.PageListAdapter;
import com.nd.commplatform.friend2.PagedListHelper;
import com.nd.commplatform.res.ColorIds;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.uap.ActivityTranslator;
import com.nd.commplatform.uap.model.BaseRecord;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdUserFangleExtItem;

import java.util.List;

public class DynamicListFrame extends NdFrameInnerContent implements HolderFactory
{
    protected PagedListHelper loader = new PagedListHelper();
    
    private PageListAdapter listState = new PageListAdapter();
    
    String uin;
    String name;
    String checkKey;
    
    ListView listView;
    
    public DynamicListFrame(Context context)
    {
        super(context);
    }

    // stamps every loaded entry with the owner's uin, name and check key
    static void applyOwnerInfo(DynamicListFrame frame, NdPageList pageList)
    {
        // A null page or a null item list changes nothing, and each item must be a DynamicInfo.
        // checkKey goes into the image URL, name into the summary and uin into the author.
        if (pageList != null)
        {
            List list = pageList.getItems();
            if (list != null)
            {
                int size = list.size();
                for (int i = 0; i < size; i++)
                {
                    DynamicInfo info = (DynamicInfo)list.get(i);
                    info.setImageUrl(frame.checkKey);
                    info.setSummary(frame.name);
                    info.setAuthor(frame.uin);
                }
            }
        }
    }

    @Override
    protected final View createContentView(LayoutInflater inflater)
    {
        listView = (ListView)inflater.inflate(LayoutIds.nd3ListviewTemplate, null, false);
        return listView;
    }

    @Override
    protected final void prepareLayout()
    {
        Context context = super.getContext();
        
        loading = true;
        needsRefresh = true;
        label = context.getString(StringIds.nd3TaActivityTitle);
        keepAlive = false;
        title = null;
        clickListener = null; 
        dismissOnBack = true;
        scrollable = false;
    }
    
    @Override
    public final void setItemPosition(int position)
    {
        // A fresh callback is registered for each request before the fetch starts. Positions count
        // from zero while pages count from one, e.g. position 0 requests page 1, with the page
        // size taken from listState.
        FriendListCallback2 callback = new FriendListCallback2(this);
        addGlobalCallback(callback);

        NdPagination pagination = new NdPagination();
        pagination.setPage(position + 1);
        pagination.setPageSize(listState.getPageSize());

        CommPlatformFacade.getInstance();
        CommPlatformFacade.fetchPagedById(uin, pagination, super.getContext(), callback);
    }
    
    @Override
    protected final void onViewCreated(View view)
    {
        
    }

    /**
     * view must be a footer from createEmptyView, whose loading indicator follows checked.
     */
    @Override
    public final void setItemChecked(View view, boolean checked)
    {
        ((NdListViewFooter)view).setLoading(checked);
    }

    @Override
    public final void bindHolder(ListItemTag holder)
    {
        ((FangleHolder)holder).clear();
    }

    @Override
    public final void bindHolderData(ListItemTag holder, Object data)
    {
        BaseRecord fangle = (BaseRecord)data;
        ((FangleHolder)holder).bind(fangle);
    }

    /**
     * The record is handed to ActivityTranslator.dispatchItem; the holder is not used.
     */
    @Override
    public final void bindDataHolder(Object data, ListItemTag holder)
    {
        BaseRecord fangle = (BaseRecord)data;
        ActivityTranslator.dispatchItem(fangle);
    }

    @Override
    protected final void onShowChanged(boolean shown, int mode)
    {
        if (shown)
        {
            // The params are read and then taken. When none were posted, the previous uin, name
            // and checkKey remain.
            PanelParams request =
                PanelManager.getParams(3015);
            if (request != null)
            {
                uin = (String)request.getExtra("Uin");
                name = (String)request.getExtra("Name");
                checkKey = (String)request.getExtra("check");
            }
            PanelManager.takeParams(3015);
            
            loader.bind(super.getContext(), listView, this, listState);
            if (uin != null)
            {
                loader.setupEmptyView();
            }
        }
    }
    
    @Override
    public final View createItemView(LayoutInflater inflater)
    {
        return (NdUserFangleExtItem)inflater.inflate(LayoutIds.nd3UserFangleExt, null);
    }

    @Override
    public final ListItemTag getHolderOf(View view)
    {
        // Each row holder is built around an empty item from ActivityTranslator.
        return new FangleHolder((NdUserFangleExtItem)view, ActivityTranslator.createEmptyItem());
    }

    @Override
    public final View createHeaderView(LayoutInflater inflater)
    {
        return (NdListBlankView)inflater.inflate(LayoutIds.nd3BlankListview, null);
    }
    
    /**
     * recycleView and onViewDetached cast to NdListBlankView, so they need the blank view made by
     * createHeaderView. This one applies the hint text color.
     */
    @Override
    public final void recycleView(View view)
    {
        ((NdListBlankView)view).setTextColorRes(ColorIds.nd3Hint);
    }

    @Override
    public final View createEmptyView(LayoutInflater inflater)
    {
        return (NdListViewFooter)inflater.inflate(LayoutIds.nd3ListviewFooter, null);
    }

    /**
     * Sets the nd3NoFangleTip message on the blank view.
     */
    @Override
    public final void onViewDetached(View view)
    {
        ((NdListBlankView)view).setMessage(StringIds.nd3NoFangleTip);
    }
}
