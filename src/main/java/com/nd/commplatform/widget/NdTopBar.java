/*
 * A top banner laid out in code, with a logo pinned left and a close image pinned right, both
 * centered vertically on a dark blue background. Clicking the right image goes to
 * TopBarClickListener, which calls PanelManager.finishPanel.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.commplatform.res.ColorIds;
import com.nd.commplatform.res.DrawableIds;

public class NdTopBar extends RelativeLayout {
	
	private ImageView rightImage;
	private ImageView leftImage;
	
	
	
	public NdTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public NdTopBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	private void initViews() {
		
		setBackgroundResource(ColorIds.nd3DarkBlue);
		LayoutParams lp;
		Context context = super.getContext();
		
		leftImage = new ImageView(context);
		leftImage.setImageResource(DrawableIds.nd3BannerLogo);
		// With WRAP_CONTENT the view takes the logo's own size, so FIT_XY stretches it only if the
		// parent limits that size.
		leftImage.setScaleType(ImageView.ScaleType.FIT_XY);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_LEFT);
		lp.addRule(CENTER_VERTICAL);
		addView(leftImage, lp);
		
		rightImage = new ImageView(context);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_RIGHT);
		lp.addRule(CENTER_VERTICAL);
		addView(rightImage, lp);
		rightImage.setBackgroundResource(DrawableIds.nd3Close);
		rightImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		rightImage.setOnClickListener(new TopBarClickListener(this));
		
	}
	
}
