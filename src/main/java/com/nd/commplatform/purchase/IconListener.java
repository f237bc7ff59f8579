/*
 * Applies a fetched icon to the PurchaseView detail screen, saving the icon's local path on the
 * shown product and displaying the bitmap; null icons, null bitmaps or a view with no product are
 * ignored.
 */
package com.nd.commplatform.purchase;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class IconListener extends NdCallbackListener {
	final PurchaseView outer;

	IconListener(PurchaseView purchaseView) {
		this.outer = purchaseView;
	}

	@Override
	public final void onResult(int resultCode, Object object) {
		NdIcon icon = (NdIcon) object;
		if (icon == null) {

		} else {
			Bitmap bitmap = icon.getBitmap();
			if (bitmap == null) {
				return;
			}
			if (outer.productInfo == null) {
				return;
			}

			outer.productInfo.setIcon(icon.getLocalPath());
			outer.iconView.setImageBitmap(bitmap);
		}
	}
}
