/*
 * Message-list row that caches its title, time label, content, unread marker and avatar views
 * after inflation, so the adapter can bind a message through public fields. Each field is null
 * before onFinishInflate, or when the layout lacks that id.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.res.ViewIds;

/**
 * Message row: sender or app title, time label, text, unread marker and avatar, found by id
 * after inflation.
 */
public class NdMessageListItem extends RelativeLayout {

	public TextView title;
	public TextView label;
	public TextView content;
	public ImageView marker;
	public ImageView avatar;

	public NdMessageListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		title = (TextView) findViewById(ViewIds.nd3UserNameTxt);
		label = (TextView) findViewById(ViewIds.nd3MessageTimeTxt);
		content = (TextView) findViewById(ViewIds.nd3UserContent);
		// The marker is only looked up here; this class never shows or hides it.
		marker = (ImageView) findViewById(ViewIds.nd3NewMessageFlag);
		avatar = (ImageView) findViewById(ViewIds.nd3UserImage);
	}
}
