/*
 * Panel with one text field and a submit action. prepareLayout sets the frame title to the submit
 * text and makes SubmitClickListener the frame's click listener. onViewCreated finds the field,
 * caps it at 30 characters and fills it from the cached user info. Showing or hiding the panel
 * does nothing, and keepAlive is true.
 */
package com.nd.commplatform.community.ui;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.AccountHolder;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class NicknameEditContent extends NdFrameInnerContent {

    NdCallbackListener callbackListener;

    EditText nicknameInput;

    /**
     * 构造器
     *
     * @param context
     */
    public NicknameEditContent(Context context) {
        super(context);
    }

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.nd3FriendRemarkSetting, null);
    }

    @Override
    protected final void prepareLayout() {
        loading = true;
        needsRefresh = true;
        label = getContext().getString(StringIds.nd3EditRemark);
        keepAlive = true;
        title = getContext().getString(StringIds.nd3Submit);

        clickListener = new SubmitClickListener(this);
        dismissOnBack = true;
        scrollable = true;
    }

    @Override
    protected final void onViewCreated(View contentView) {
        nicknameInput = (EditText) findViewById(ViewIds.nd3Remarks);
        nicknameInput.setHint(StringIds.nd3EditRemarkHint);
        // LengthFilter(30) drops characters past the 30th, whether typed or pasted. The filter is
        // in place before setText below, so a longer stored value is also cut to 30.
        nicknameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});

        NdUserInfo user = AccountHolder.getInstance().getUserInfo();
        // Without cached user info, the field keeps whatever the layout gave it. A null or
        // whitespace-only email, such as "  ", clears the field, and any other email is put in
        // untrimmed.
        if (user != null) {

            if (user.getEmail() == null
                    || user.getEmail().trim().equals("".trim())) {
                nicknameInput.setText("");
            } else {
                nicknameInput.setText(user.getEmail());
            }

        }
    }

    @Override
    protected final void onShowChanged(boolean show, int triggerType) {
    }

}
