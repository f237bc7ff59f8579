/*
 * Applies a fetched icon to a list row bound by GoodsItemBinder, recording the icon's local path
 * on the product and showing the bitmap; a null icon, null bitmap or cleared row (productInfo
 * null) is ignored.
 */
package com.nd.commplatform.purchase;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class GoodsIconListener extends NdCallbackListener {
	final GoodsItemBinder outer;

	GoodsIconListener(GoodsItemBinder goodsItemTag) {
		this.outer = goodsItemTag;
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
			outer.itemView.iconView.setImageBitmap(bitmap);
		}
	}
}
