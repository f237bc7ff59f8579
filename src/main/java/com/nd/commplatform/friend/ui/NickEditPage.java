/*
 * Lets the user edit the remark for one friend. When shown, it reads the friend's uin from panel
 * params under key 112. It fills the edit box with that friend's alias from CommPlatformFacade and
 * opens the keyboard if the box is empty. The title action is a NameChangeClickListener built with
 * this page, which can read the uin, name and nickEdit fields.
 */
package com.nd.commplatform.friend.ui;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.friend3.FriendUserInfo;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class NickEditPage extends NdFrameInnerContent {
    String name;
    EditText nickEdit;
    String uin;

    @Override
    protected final void onViewCreated(View view) {
        this.nickEdit = (EditText) findViewById(ViewIds.nd3Remarks);
        this.nickEdit.setHint(StringIds.nd3EditRemarkHint);
        // Input goes through NoLineBreakFilter and then a 10-character limit; pasted text longer
        // than 10 characters is cut to 10.
        this.nickEdit.setFilters(new InputFilter[]{new NoLineBreakFilter(this), new InputFilter.LengthFilter(10)});
        this.nickEdit.setSingleLine();
    }

    public NickEditPage(Context context) {
        super(context);
    }

    @Override
    protected final View createContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(LayoutIds.nd3FriendRemarkSetting, null);
    }

    @Override
    protected final void prepareLayout() {
        this.loading = true;
        this.needsRefresh = true;
        this.label = getContext().getString(StringIds.nd3EditRemark);
        this.keepAlive = true;
        this.title = getContext().getString(StringIds.nd3UpdateNow);
        this.clickListener = new NameChangeClickListener(this);
        this.dismissOnBack = true;
        this.scrollable = true;
    }

    @Override
    protected final void onShowChanged(boolean shown, int i) {
        if (shown) {
            // The params are dereferenced directly, so this page must be opened only after params
            // are stored under 112.
            this.uin = (String) PanelManager.getParams(112).getExtra("uin");
            PanelManager.takeParams(112);
            if (this.uin != null) {
                CommPlatformFacade.getInstance();
                FriendUserInfo findObserverItem = CommPlatformFacade.findObserverItem(this.uin);
                if (findObserverItem != null) {
                    this.name = findObserverItem.getAlias();
                    // A friend with no alias gets an empty name, so the check below opens the
                    // keyboard.
                    if (this.name == null) {
                        this.name = "";
                    }
                    this.nickEdit.setText(this.name);
                }
                // If no friend record was found, the box keeps whatever text it already had, and
                // this check uses that text.
                if (this.nickEdit.getText().toString().equals("")) {
                    ((InputMethodManager) super.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, 2);
                    this.nickEdit.requestFocus();
                }
            }
        }
    }
}
