/*
 * Property row view that looks up its icon, label and arrow once inflated, for NdAppPropertyHolder
 * to draw into.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.res.ViewIds;

public class NdAppPropertyItem extends RelativeLayout {
	public ImageView icon;
	public TextView title;
	public ImageView arrow;

	public NdAppPropertyItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NdAppPropertyItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The three public fields stay null until this runs, so updateView must be called after
	 * inflation.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		icon = (ImageView) findViewById(ViewIds.nd3AppPropertyImageId);
		title = (TextView) findViewById(ViewIds.nd3AppPropertyLabel);
		arrow = (ImageView) findViewById(ViewIds.nd3AppPropertyArrow);
	}

}
