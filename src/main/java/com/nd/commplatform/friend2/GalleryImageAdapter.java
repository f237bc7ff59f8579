/*
 * Feeds a Gallery with small square thumbnails for an array of ListItemInfo entries, each a
 * portrait or an app icon. getView shows a default drawable at once and starts an asynchronous
 * load whose GalleryIconCallback later replaces it. Each callback is kept in the view's tag and in
 * a pending list, so a recycled view or cancelPendingLoads can cancel it. setItems must be called
 * before the gallery asks for views.
 */
package com.nd.commplatform.friend2;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.res.DrawableIds;
import com.nd.commplatform.support.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class GalleryImageAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Grows with every callback made in getView and is emptied only by cancelPendingLoads.
	 */
	private List pendingCallbacks = new ArrayList();
	ListItemInfo[] items;
	OptionListSource listener;
	public GalleryImageAdapter(Context c) {
		context = c;
	}
	
	public final void cancelPendingLoads() {
		for (Iterator it = pendingCallbacks.iterator(); it.hasNext();) {
			NdCallbackListener callback = (NdCallbackListener)it.next();
			callback.cancel();
		}
		pendingCallbacks.clear();
	}
	
	public final void setItems(ListItemInfo[] items, OptionListSource n) {
		this.items = items;
		this.listener = n;
	}
	
	public final int getCount() {
		return items == null ? 0 : items.length;
	}

	public final Object getItem(int id) {
		// Returns the position itself, boxed.
		return id;
	}

	public final long getItemId(int id) {
		// Ids count down from Integer.MAX_VALUE, e.g. position 0 gives 2147483647 and position 2
		// gives 2147483645.
		return Integer.MAX_VALUE - id;
	}

	public final View getView(int index, View view, ViewGroup viewgroup) {
		ImageView iv = (ImageView) view;
		if (iv == null) {
			iv = new ImageView(context);
			int widthDips = 30;
			Context context2 = context;
			Resources resources = context2 == null ? Resources.getSystem() : context2.getResources();
			// 30 dp converted to pixels and rounded up, e.g. 45 px at density 1.5; width and
			// height are equal, so the cell is square.
			int imageWidth = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					widthDips, resources.getDisplayMetrics()));
			iv.setLayoutParams(new Gallery.LayoutParams(imageWidth, imageWidth));
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			// A recycled view may still have a load in flight for its previous item; cancelling it
			// keeps a late result from painting over this item.
			NdCallbackListener callback = (NdCallbackListener) iv.getTag();
			if (callback != null) {
				callback.cancel();
				iv.setTag(null);
			}
		}
		ListItemInfo itemInfo = items[index];
		
		// type 0 loads a portrait, type 1 an app icon
		if (itemInfo.id == 0) {
			iv.setImageResource(DrawableIds.nd3DefaultPortrait);
		} else if (1 == itemInfo.id) {
			iv.setImageResource(DrawableIds.nd3AppIconDefault);
		} else {
			iv.setImageResource(0);
		}
		if (itemInfo.name != null) {
			// An empty string stands in for a missing description before it is passed to the sync
			// call.
			if (itemInfo.description == null) {
				itemInfo.description = "";
			}
			GalleryIconCallback iconCallback = new GalleryIconCallback(this, iv, index);
			CommPlatformFacade commplatform = CommPlatformFacade
					.getInstance();
			iv.setTag(iconCallback);
			pendingCallbacks.add(iconCallback);
			// Ids other than 0 and 1 get a callback registered but no load started, so the view
			// stays blank.
			if(itemInfo.id == 0) {
				commplatform.syncPortrait(itemInfo.name, itemInfo.description, CommonUtils.getScreenLevel(context),
						context, iconCallback);
			} else if(1 == itemInfo.id) {
				commplatform.syncApp(itemInfo.name, itemInfo.description, context, iconCallback);
			}
		}
		return iv;
	}
}
