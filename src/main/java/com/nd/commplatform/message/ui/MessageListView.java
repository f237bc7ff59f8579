/*
 * Hosts a ListView inflated from the list template and filling this layout, together with the
 * PagedListHelper and PageListAdapter that subclasses use for paging. loadData binds the helper to
 * the list, a HolderFactory and the adapter, then sets up the empty view; destroy and pause
 * forward to the helper.
 */
package com.nd.commplatform.message.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.commplatform.friend2.HolderFactory;
import com.nd.commplatform.friend2.PageListAdapter;
import com.nd.commplatform.friend2.PagedListHelper;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class MessageListView extends RelativeLayout {
    protected PagedListHelper presenter = new PagedListHelper();
    protected PageListAdapter loader = new PageListAdapter();
    /**
     * Supplied through setContent; MessageListPresenter registers page callbacks with it only when
     * it is non-null.
     */
    protected NdFrameInnerContent content;
    private ListView listView;

    public MessageListView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) super.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The template is inflated with no parent, so it gets its layout params from addView
        // below.
        listView = (ListView) inflater.inflate(LayoutIds.nd3ListviewTemplate, null);
        addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
    }

    public final void destroy() {
        if (presenter != null) {
            presenter.notifyDataChanged();
        }
    }

    public final void loadData(HolderFactory factory) {
        presenter.bind(getContext(), listView, factory, loader);
        presenter.setupEmptyView();
    }

    public final void setContent(NdFrameInnerContent content) {
        this.content = content;
    }

    public final void pause() {
        if (presenter != null) {
            presenter.refreshState();
        }
    }
}
