/*
 * RelativeLayout that, once its children are inflated from XML, caches a title text view and a
 * description text view in public fields for callers to fill.
 */
package com.nd.commplatform.uap.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.res.ViewIds;

public class NdActivityDescriptionView extends RelativeLayout
{
	public TextView titleView;
	public TextView descriptionView;

	public NdActivityDescriptionView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public NdActivityDescriptionView(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// The lookups wait until onFinishInflate because the child views do not exist yet during
		// the constructor.
		this.titleView = (TextView) findViewById(ViewIds.nd3BannerTitle);
		this.descriptionView = (TextView) findViewById(ViewIds.nd3ActivityContent);
	}
	
}
