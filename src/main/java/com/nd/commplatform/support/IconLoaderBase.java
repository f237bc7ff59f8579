/*
 * Coalesces icon loads keyed by IconTarget. load answers from the cache, or adds the callback to a
 * waiting list and calls requestIcon only for the first caller of a target. When a load ends,
 * onIconLoaded passes it to the subclass's dispatchIcon. deliverToTarget then empties that
 * target's list, so a later load starts a new request unless cacheIcon stored the icon.
 */
package com.nd.commplatform.support;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads icons once: a cached icon is handed over at once, and callers asking for an icon that is
 * still loading wait for the same request.
 */
public abstract class IconLoaderBase {
	/**
	 * Filled only by cacheIcon and emptied only by removeIcon.
	 */
	private final HashMap<IconTarget, NdIcon> cache = new HashMap<IconTarget, NdIcon>();
	/**
	 * A key being present means a request for that target is already running.
	 */
	private final HashMap<IconTarget, List<NdCallbackListener>> waiting = new HashMap<IconTarget, List<NdCallbackListener>>();

	public final void load(String url, int type, Context context, NdCallbackListener callback) {
		IconTarget target = new IconTarget();
		target.setUrl(url);
		target.setType(type);
		// Looked up by value: a new IconTarget equals the stored one when url and type match.
		NdIcon icon = cache.get(target);
		if (icon != null) {
			deliverIcon(icon, callback);
			return;
		}
		List<NdCallbackListener> callbacks = waiting.get(target);
		if (callbacks == null) {
			// The list is stored and the callback added before requestIcon runs, so a result
			// delivered during requestIcon still finds it, and a second load for the target joins
			// instead of sending another request.
			callbacks = new ArrayList<NdCallbackListener>();
			waiting.put(target, callbacks);
			callbacks.add(callback);
			requestIcon(url, type, context);
		} else {
			callbacks.add(callback);
		}
	}

	final void cacheIcon(IconTarget target, NdIcon icon) {
		cache.put(target, icon);
	}

	final void removeIcon(IconTarget target) {
		cache.remove(target);
	}

	final void onIconLoaded(IconTarget target, int code, NdIcon icon) {
		dispatchIcon(target, code, icon);
	}

	/** Tells everyone waiting for this icon, skipping cancelled callbacks. */
	final void deliverToTarget(IconTarget target, int code, NdIcon icon) {
		// The list is taken out before any callback runs, so a callback that calls load for the
		// same target does not join a list that is already finished.
		List<NdCallbackListener> callbacks = waiting.remove(target);
		if (callbacks != null) {
			for (NdCallbackListener callback : callbacks) {
				if (callback != null && !callback.isCancelled()) {
					callback.onResult(code, icon);
				}
			}
		}
	}

	abstract void dispatchIcon(IconTarget target, int code, NdIcon icon);

	abstract void deliverIcon(NdIcon icon, NdCallbackListener callback);

	protected abstract void requestIcon(String url, int type, Context context);
}
