/*
 * List row view that, once inflated, looks up its icon, name, rating bar and rating text so an
 * adapter can fill them through the public fields.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.res.ViewIds;

public class NdAppListItem extends RelativeLayout {
	public RatingBar rating;
	public TextView summary;
	public ImageView icon;
	public TextView title;

	public NdAppListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NdAppListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The fields are null until inflation finishes, so they can be used only after this runs.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		icon = (ImageView) findViewById(ViewIds.nd3AppImage);
		title = (TextView) findViewById(ViewIds.nd3AppNameTxt);
		rating = (RatingBar) findViewById(ViewIds.nd3AppGrade);
		summary = (TextView) findViewById(ViewIds.nd3AppGradeDesc);
	}
}
