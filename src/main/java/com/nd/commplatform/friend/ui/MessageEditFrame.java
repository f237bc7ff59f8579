/*
 * Message composing frame: an EditText for the text, plus a send button whose click goes to
 * SendMessageClickListener. On each show change the input gets its hint and a 140-character limit.
 * The request field is also refreshed from PanelManager.getParams at that point.
 */
package com.nd.commplatform.friend.ui;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class MessageEditFrame extends NdFrameInnerContent
{
    EditText input;
    PanelParams request;
    
    NdCallbackListener callback;

    public MessageEditFrame(Context context)
    {
        super(context);
    }

    @Override
    protected final View createContentView(LayoutInflater inflater)
    {
        return inflater.inflate(LayoutIds.nd3MessageSend, null);
    }

    @Override
    protected final void prepareLayout()
    {
        loading = true;
        needsRefresh = true;
        label = getContext().getString(StringIds.nd3MyMessageSend);
        keepAlive = true;
        title = getContext().getString(StringIds.nd3Send);
        clickListener = new SendMessageClickListener(this);
        dismissOnBack = true;
        scrollable = true;
    }

    @Override
    protected final void onViewCreated(View view)
    {
        input = (EditText)findViewById(ViewIds.nd3MessageContent);
    }

    @Override
    protected final void onShowChanged(boolean shown, int id)
    {
        // This runs on hide as well as on show, so the hint and filter are reapplied each time.
        // setFilters replaces any earlier filters.
        input.setHint(StringIds.nd3SendMessageSendhintStr);
        input.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(140)
        });
        // The params are read without calling takeParams.
        request = PanelManager.getParams(106);
    }
}
