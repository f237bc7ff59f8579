/*
 * Callback for an icon load. When the result holds a non-null bitmap, it shows the bitmap in the
 * binder's description image view and stores the icon's local path as the content's extra text.
 * The result code is ignored, and a null icon or bitmap changes nothing.
 */
package com.nd.commplatform.uap;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.uap.widget.NdActivityDescriptionPlusImageView;

final class AvatarIconListener extends NdCallbackListener
{
	final ActivityImageBinder binder;
	
	AvatarIconListener(ActivityImageBinder binder)
	{
		this.binder = binder;
	}
	
	@Override
	public final void onResult(int code, Object data)
	{
		NdIcon icon = (NdIcon)data;
		if (icon != null)
		{
			Bitmap bmp = icon.getBitmap();
			if (bmp != null)
			{
				((NdActivityDescriptionPlusImageView)binder.descriptionView).imageView.setImageBitmap(bmp);
				((ActivityContent)binder.content).setExtraText(icon.getLocalPath());
			}
		}
	}
}
