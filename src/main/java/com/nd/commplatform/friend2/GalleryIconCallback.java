/*
 * Completes one gallery cell's image load started by GalleryImageAdapter.getView. It shows the
 * bitmap in the cell's view and, when the local path has changed, saves it into the item's
 * description and reports the item to the adapter's listener through addOption.
 */
package com.nd.commplatform.friend2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class GalleryIconCallback extends NdCallbackListener {
	final GalleryImageAdapter adapter;
	private final ImageView imageView;
	private final int index;
	
	GalleryIconCallback(GalleryImageAdapter adapter, ImageView imageView,
			int index) {
		this.adapter = adapter;
		this.imageView = imageView;
		this.index = index;
	}

	@Override
	public final void onResult(int errCode, Object extra) {
		NdIcon icon = (NdIcon) extra;
		if (icon != null) {
			Bitmap bitmap = icon.getBitmap();
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				
				String localPath = icon.getLocalPath();
				// The bounds check guards against setItems having swapped in a shorter array, and
				// the equality check avoids reporting an unchanged path.
				if (localPath != null && index < adapter.items.length
						&& !localPath.equals(adapter.items[index].description)) {
					adapter.items[index].description = icon.getLocalPath();
					adapter.listener.addOption(adapter.items[index]);
				}
			}
		}
	}
}
