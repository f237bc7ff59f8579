/*
 * A row view that, after its layout has been inflated, finds five children by id and stores them
 * in public fields for the code that fills the row. The fields are null until then. The content
 * view is cast only to TextView, so any TextView subclass in the layout fits.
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

public class NdUserFangleItem extends RelativeLayout {
	
	public TextView title;
	public TextView subtitle;
	
	public ImageView icon;
	public TextView description;
	public Gallery gallery;
	
	
	
	public NdUserFangleItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NdUserFangleItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		title = (TextView)findViewById(ViewIds.nd3UserNameTxt);
		// The single-line transformation shows line breaks in the title as spaces rather than
		// starting new lines.
		title.setTransformationMethod(SingleLineTransformationMethod.getInstance());
		
		subtitle = (TextView)findViewById(ViewIds.nd3FangleTimeTxt);
		
		icon = (ImageView)findViewById(ViewIds.nd3UserImage);
		
		description = (TextView)findViewById(ViewIds.nd3UserContent);
		
		gallery = (Gallery)findViewById(ViewIds.nd3FangleImages);
		
	}
}
