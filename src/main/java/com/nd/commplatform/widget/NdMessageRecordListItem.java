/*
 * Chat-record row with three text views found by id after inflation: title is bound to the time
 * view, firstLine to the received-text view and secondLine to the message-text view, all as public
 * fields for the adapter.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.res.ViewIds;

/**
 * Chat record row: the time, then the other user's text (first line) or this user's text
 * (second line).
 */
public class NdMessageRecordListItem extends RelativeLayout {

	public TextView title;
	public TextView firstLine;
	public TextView secondLine;

	public NdMessageRecordListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		title = (TextView) findViewById(ViewIds.nd3MessageTimeTxt);
		firstLine = (TextView) findViewById(ViewIds.nd3MessageRcvTxt);
		secondLine = (TextView) findViewById(ViewIds.nd3MessageText);
	}
}
