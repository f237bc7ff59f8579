/*
 * A row view that, once its layout has been inflated, finds five children by id and keeps them in
 * public fields for the code that fills the row. The fields stay null until onFinishInflate runs.
 * Unlike NdUserFangleItem, it casts the content view to NdTextView, so the layout must supply that
 * class at that id.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.text.method.SingleLineTransformationMethod;
import android.util.AttributeSet;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.res.ViewIds;

public class NdUserFangleExtItem extends RelativeLayout {
	
	public TextView title;
	public TextView subtitle;
	
	public ImageView icon;
	public NdTextView description;
	public Gallery gallery;
	
	
	
	public NdUserFangleExtItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NdUserFangleExtItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		title = (TextView)findViewById(ViewIds.nd3UserNameTxt);
		// The single-line transformation shows any line breaks in the title as spaces.
		title.setTransformationMethod(SingleLineTransformationMethod.getInstance());
		
		subtitle = (TextView)findViewById(ViewIds.nd3FangleTimeTxt);
		
		icon = (ImageView)findViewById(ViewIds.nd3UserImage);
		
		description = (NdTextView)findViewById(ViewIds.nd3UserContent);
		
		gallery = (Gallery)findViewById(ViewIds.nd3FangleImages);
	}
}
