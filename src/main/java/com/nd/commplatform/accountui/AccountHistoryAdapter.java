/*
 * List adapter that shows at most five saved accounts from the shared
 * CallbackRegistry.pendingList, each row with a title, a delete control and a check mark on the
 * selected row. Rows are read from that shared list rather than from the adapter's own array
 * storage, so getCount, getItem and getView all index pendingList. Tapping a row's delete control
 * starts a remote removal, and RemoveHistoryCallback then drops the entry, shifts selectedPosition
 * and refreshes the list.
 */
package com.nd.commplatform.accountui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.CallbackRegistry;
import com.nd.commplatform.widget.NdFrameInnerContent;

final class AccountHistoryAdapter extends ArrayAdapter implements View.OnClickListener {
	private NdFrameInnerContent content;
    /**
     * Index of the checked row, or -1 for none; set through setSelectedPosition and adjusted by
     * RemoveHistoryCallback when an earlier or equal row is removed.
     */
    int selectedPosition;
    final AccountPickContent page;

    public AccountHistoryAdapter(AccountPickContent page, Context ctx,
			NdFrameInnerContent frameInnerContent, int resource,
			int textViewResourceId) {
		super(ctx, resource, textViewResourceId);
		this.page = page;
        this.content = frameInnerContent;
        selectedPosition = -1;
    }
    
    public final void setSelectedPosition(int position) {
        selectedPosition = position;
    }
    
    @Override
    public final int getCount() {
        int count = 0;
        if (CallbackRegistry.pendingList != null) {
            count = CallbackRegistry.pendingList.size();
            // Caps the visible rows: a list of 8 accounts shows rows 0..4, and a null list gives 0
            // rows.
            if (count > 5)
                count = 5;
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        
        if (CallbackRegistry.pendingList != null) {
            return (String) CallbackRegistry.pendingList.get(position);
        }
        
        // With no list an empty string stands in for the item.
        return "";
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // The base class inflates or reuses the row from the layout ids given to the constructor;
        // its fields are then filled below.
        View v = super.getView(position, convertView, parent);
        
        View removeButton = v.findViewById(ViewIds.nd3AccountLoginItemDelete);
        // The position is re-tagged on every bind because recycled rows keep the tag of the row
        // they last showed, and onClick reads it back.
        removeButton.setTag(Integer.valueOf(position));
        removeButton.setOnClickListener(this);
        
        TextView text = (TextView) v.findViewById(ViewIds.nd3AccountLoginItemTitle);
        text.setText((String)CallbackRegistry.pendingList.get(position));
        
        View icon = v.findViewById(ViewIds.nd3AccountLoginItemChecked);
        // GONE rather than INVISIBLE, so unchecked rows reserve no space for the icon.
        icon.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE );
        
        return v;
    }
    
    @Override
    public final void onClick(View v) {
        // A view without a position tag is ignored.
        Integer tag = (Integer)v.getTag();
        if (tag != null) {
	        final int position = tag.intValue();
	        String account = (String)CallbackRegistry.pendingList.get(position);
	        
	        NdCallbackListener callback = new RemoveHistoryCallback(this, position);
	        // The page's show count is switched off and on around handing the callback to the
	        // frame content under id 5, before the request is sent.
	        page.updateShowCount(false);
	        content.replaceCallback(5, callback);
	        page.updateShowCount(true);
	        
	        // The removal runs remotely; the list entry is dropped only when RemoveHistoryCallback
	        // reports status 0.
	        CommPlatformFacade.getInstance().fetchByValue(account, getContext(), callback);
        }
    }
}
