/*
 * Loads icons through an IconRequest tagged with the subclass's type number, and passes results
 * either to a target or to a callback listener.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.IconRequest;
import com.nd.commplatform.entry.NdIcon;

public abstract class BaseIconLoader extends IconLoaderBase {

	protected BaseIconLoader() {
		super();
	}

	@Override
	final void dispatchIcon(IconTarget iconTarget, int nRet, NdIcon icon) {
		deliverToTarget(iconTarget, nRet, icon);
	}

	@Override
	final void deliverIcon(NdIcon icon, NdCallbackListener callback) {
		// A null or cancelled callback gets nothing; otherwise the icon is delivered with result
		// code 0.
		if (callback != null && !callback.isCancelled()) {
			callback.onResult(0, icon);
		}
	}

	@Override
	final protected void requestIcon(String NdIcon, int NdSize,
			Context context) {
		IconRequest request = new IconRequest();
		IconLoadListener2 listener = new IconLoadListener2(this, NdIcon, NdSize);
		request.request(getType(), NdIcon, NdSize, context, listener);
	}
	
	/**
	 * Type number passed to every IconRequest this loader makes; each subclass supplies its own.
	 */
	abstract int getType();

}
