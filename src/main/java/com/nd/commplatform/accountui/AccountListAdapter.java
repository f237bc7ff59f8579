/*
 * Lists up to five account names for the login screen from the shared CallbackRegistry.pendingList
 * instead of the ArrayAdapter's own items, and checks the row whose index equals selected. Each
 * row's delete view carries its row index as a tag. Clicking that view sends a delete request for
 * the account through CommPlatformFacade.fetchByValue. An AccountDeleteCallback registered on the
 * frame under key 5 applies the result.
 */
package com.nd.commplatform.accountui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.CallbackRegistry;
import com.nd.commplatform.widget.NdFrameInnerContent;

final class AccountListAdapter extends ArrayAdapter implements 
        View.OnClickListener { 
 
 public AccountListAdapter(AccountLoginContent parent, Context context,
   NdFrameInnerContent frame, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
        owner = parent;
     this.frame = frame;
     selected = -1;
    }
 
    public final void setSelectedIndex(int sel) {
     selected = sel;
    }

    // shows at most five accounts
    @Override
    public final int getCount() {
     // A null list counts as empty, and a list of 8 accounts shows rows 0 to 4 only.
     if (CallbackRegistry.pendingList != null) {
      int ret = CallbackRegistry.pendingList.size();
      if (ret > 5) 
       ret = 5;
      return ret;
     }
        return 0;
    }
    
    @Override
    public final Object getItem(final int position) {
     if (CallbackRegistry.pendingList != null) {
      return (String) CallbackRegistry.pendingList.get(position);
     }
        return "";
    }
    
    @Override
    public final View getView(final int position, final View convertView,
      final ViewGroup parent) {
     
     View v = super.getView(position, convertView, parent);
     View del = v.findViewById(ViewIds.nd3AccountLoginItemDelete);
        // The tag is the row index boxed as an Integer, which onClick reads back to find the
        // account.
        del.setTag(position);
        del.setOnClickListener(this);
        TextView tv = (TextView) v.findViewById(ViewIds.nd3AccountLoginItemTitle);
        tv.setText((CharSequence) CallbackRegistry.pendingList.get(position));
        v.findViewById(ViewIds.nd3AccountLoginItemChecked).setVisibility(
          (position == selected) ? View.VISIBLE : View.GONE);
        
        return v;
    }
 
 @Override
 public final void onClick(View v) {
  
  Integer val = (Integer) v.getTag();
  if (val == null) {
   return;
  }
  
  final int position = val.intValue();
  final String account = (String) 
   CallbackRegistry.pendingList.get(position);
  
  final AccountDeleteCallback cb = new AccountDeleteCallback(this, position);
  // The frame registration sits between the two updateShowCount calls, and the callback makes the
  // matching updateShowCount(false) when the answer arrives.
  owner.updateShowCount(false);
  frame.addCallback(5, cb);
  owner.updateShowCount(true);
  CommPlatformFacade.getInstance().fetchByValue(
    account, getContext(), cb);
 }
 
    final AccountLoginContent owner;
    private NdFrameInnerContent frame;
    
    /**
     * Index of the checked row, or -1 for none; AccountDeleteCallback adjusts it as rows are
     * removed.
     */
    int selected;
}
