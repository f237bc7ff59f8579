/*
 * A row view that, after inflation, binds four children found by id to public fields: two text
 * views and two images. The subtitle uses the same id that the fangle rows use for their content
 * text. The fields are null before onFinishInflate.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.res.ViewIds;

public class NdUserListItem extends RelativeLayout {
	
	public TextView title;
	public ImageView icon;
	
	public TextView subtitle;
	public ImageView arrow;
	
	
	
	public NdUserListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NdUserListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		title = (TextView)findViewById(ViewIds.nd3UserNameTxt);
		
		icon = (ImageView)findViewById(ViewIds.nd3UserImage);
		
		subtitle = (TextView)findViewById(ViewIds.nd3UserContent);
		
		arrow = (ImageView)findViewById(ViewIds.nd3UserArrow);
	}
	
}
