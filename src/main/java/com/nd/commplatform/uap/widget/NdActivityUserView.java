/*
 * RelativeLayout for a user row that caches its avatar, name, level and badge views after
 * inflation so binding code can set them directly.
 */
package com.nd.commplatform.uap.widget;

import android.content.Context;
import android.text.method.SingleLineTransformationMethod;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.res.ViewIds;

public class NdActivityUserView extends RelativeLayout
{
	public ImageView avatarView;
	public TextView nameView;
	public TextView levelView;
	public ImageView badgeView;
	
	public NdActivityUserView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public NdActivityUserView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		// These fields stay null until onFinishInflate has run.
		this.avatarView = (ImageView) findViewById(ViewIds.nd3ActivityHeadImage);
		this.nameView = (TextView) findViewById(ViewIds.nd3ActivityUserNickname);
		this.levelView = (TextView) findViewById(ViewIds.nd3ActivityUserMood);
		// Forces the level text onto one line. The layout must contain this id, or the lookup
		// yields null and this call fails during inflation.
		this.levelView.setTransformationMethod(SingleLineTransformationMethod.getInstance());
		this.badgeView = (ImageView) findViewById(ViewIds.nd3ActivityHeadSwitchImage);
	}
}
