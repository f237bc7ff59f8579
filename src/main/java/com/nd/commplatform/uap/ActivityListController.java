/*
 * Drives a list of users taken from a detail record. The constructor drops repeated names and
 * builds one UserEntry row per remaining record. attachToList then adds a description header and
 * the UserListAdapter. loadUserInfos requests user details in batches of names whose row state is
 * not 2, with UserListLoadListener receiving each batch and finishLoading ending it. Taps on a
 * bound row open the profile for that row's name.
 */
package com.nd.commplatform.uap;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.friend.ui.ProfileNavigator;
import com.nd.commplatform.friend2.BaseUserHolder;
import com.nd.commplatform.res.DrawableIds;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.uap.model.DetailListRecord;
import com.nd.commplatform.uap.model.LabelRecord;
import com.nd.commplatform.uap.widget.NdActivityDescriptionExtView;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.ArrayList;
import java.util.List;

public class ActivityListController
implements View.OnClickListener {
    /**
     * Records left after repeated names are dropped; rows holds one UserEntry per record, in the
     * same order.
     */
    private List<LabelRecord> filteredItems;
    private NdActivityDescriptionExtView headerView;
    private ActivityDescriptionBinder headerPresenter;
    ArrayAdapter<UserEntry> adapter;
    List<UserEntry> rows = new ArrayList<UserEntry>();
    /**
     * Guards loadUserInfos so only one batch request is in flight. It is cleared while a request
     * runs and set again by finishLoading, or at once when nothing is left to load.
     */
    boolean canLoad = true;
    NdFrameInnerContent frame;
    private DetailListRecord content;
    ListView listView;

    public ActivityListController(NdFrameInnerContent ndFrameInnerContent, ListView listView, DetailListRecord detailListRecord) {
        this.frame = ndFrameInnerContent;
        this.content = detailListRecord;
        this.listView = listView;
        this.buildItems(this.content.getEntries());
    }

    UserEntry getRow(int i) {
        return this.rows.get(i);
    }

    // Keeps the first record for each name.
    private void buildItems(List<LabelRecord> list) {
        List<String> names = new ArrayList<String>();
        this.filteredItems = new ArrayList<LabelRecord>();
        // Example: records named a, b, a yield filtered records a and b and two rows; the second a
        // is dropped even if its other fields differ.
        for (LabelRecord labelRecord : list) {
            String name = labelRecord.getName();
            if (names.contains(name)) continue;
            this.filteredItems.add(labelRecord);
            names.add(name);
        }
        if (this.filteredItems != null) {
            int size = this.filteredItems.size();
            for (int i = 0; i < size; ++i) {
                UserEntry userEntry = new UserEntry();
                userEntry.item = this.filteredItems.get(i);
                this.rows.add(userEntry);
            }
        }
    }

    /**
     * Does nothing while a batch is pending. Rows in state 2 are skipped and names are taken in
     * row order, so with 25 such rows the first call sends ten names, and each later call starts
     * again from the first row not in state 2.
     */
    void loadUserInfos() {
        if (this.canLoad) {
            this.canLoad = false;
            List<String> names = new ArrayList<String>();
            int size = this.rows.size();
            for (int i = 0; i < size; ++i) {
                UserEntry userEntry = this.rows.get(i);
                if (userEntry.state != 2) {
                    // At most ten users are requested at once.
                    if (names.size() >= 10) {
                        break;
                    }
                    names.add(userEntry.item.getName());
                }
            }
            // With no names left, loading is re-enabled and the adapter refreshed. The adapter is
            // created by attachToList, so that method must have run first.
            if (names.size() <= 0) {
                this.canLoad = true;
                this.adapter.notifyDataSetChanged();
                return;
            }
            UserListLoadListener userListLoadListener = new UserListLoadListener(this);
            this.frame.addGlobalCallback(userListLoadListener);
            CommPlatformFacade.getInstance();
            CommPlatformFacade.batchOperation(names, this.listView.getContext(), userListLoadListener);
        }
    }

    void finishLoading() {
        this.canLoad = true;
    }

    /**
     * Each call inflates and adds another header, while the adapter is created only on the first
     * call and reused afterwards.
     */
    public final void attachToList() {
        this.headerView = (NdActivityDescriptionExtView)LayoutInflater.from(this.listView.getContext()).inflate(LayoutIds.nd3ActivityDetailPlusListExt, null);
        this.headerView.setBackgroundResource(DrawableIds.nd3ActivityActionAboveBg);
        this.headerView.setPadding(5, 5, 7, 5);
        // UserAddressWrapper wraps the detail record together with this controller, and refresh
        // fills the header's image and text immediately.
        this.headerPresenter = new ActivityDescriptionBinder(this.headerView, new UserAddressWrapper(this, this.content));
        this.headerPresenter.refresh();
        // The false argument makes the header row non-selectable. The header is added before
        // setAdapter is called.
        this.listView.addHeaderView(this.headerView, null, false);
        if (this.adapter == null) {
            this.adapter = new UserListAdapter(this, this.listView.getContext());
        }
        this.listView.setAdapter(this.adapter);
    }

    @Override
    public void onClick(View view) {
        // Views without a holder tag, or with an unbound holder, are ignored; otherwise the
        // holder's position indexes rows directly.
        BaseUserHolder baseUserHolder = (BaseUserHolder)view.getTag();
        if (baseUserHolder == null || !baseUserHolder.isBound()) {
            return;
        }
        ProfileNavigator.openProfile(this.rows.get(baseUserHolder.getPosition()).item.getName());
    }
}
