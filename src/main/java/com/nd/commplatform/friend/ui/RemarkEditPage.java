/*
 * Lets the user edit a remark of at most 20 characters in a multi-line field, with a submit action
 * in the frame's title area. It reads panel params 104 on each show change and stores the
 * ascription passed when the page is shown.
 */
package com.nd.commplatform.friend.ui;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class RemarkEditPage extends NdFrameInnerContent {

    PanelParams panelParams;
    EditText textInput;
    int pageFlag = 0;

    public RemarkEditPage(Context context) {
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
        // Kept alive, with a submit title and a click listener that gets this page.
        keepAlive = true;
        title = getContext().getString(StringIds.nd3Submit);
        clickListener = new SearchClickListener(this);
        dismissOnBack = true;
        scrollable = false;
    }

    @Override
    protected final void onViewCreated(View view) {
        textInput = (EditText) findViewById(ViewIds.nd3Remarks);
        textInput.setHint(StringIds.nd3EditRemarkHint);

        // LengthFilter counts characters, so a 25-character paste is cut to 20.
        int maxLength = 20;
        textInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        textInput.setMinLines(4);
        // The field starts with a tip from CommonUtils instead of being empty.
        textInput.setText(CommonUtils.getRandomTip(getContext()));
    }

    @Override
    protected final void onShowChanged(boolean isShow, int ascription) {
        if (isShow) {
            pageFlag = ascription;
        }

        // Params 104 are read on both show and hide and are not consumed here with takeParams.
        panelParams = PanelManager.getParams(104);
    }
}
