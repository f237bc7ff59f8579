/*
 * Description view variant that, after the parent's inflate step, also looks up an image view by
 * id; the field stays null until inflation finishes, or if the layout has no view with that id.
 */
package com.nd.commplatform.uap.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nd.commplatform.res.ViewIds;

public class NdActivityDescriptionPlusImageView extends NdActivityDescriptionExtView
{
	public ImageView imageView;

	public NdActivityDescriptionPlusImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public NdActivityDescriptionPlusImageView(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		this.imageView = (ImageView) findViewById(ViewIds.nd3ActivityHeadImage);
	}
}
