/*
 * Keeps one shared instance whose kind is set through setAppName before sync is called; the kind
 * picks both the cache and the icon type number. sync looks in the cache only when a checksum is
 * given. Keeper stores a fetched icon under a key built from the answer's type, url and localPath,
 * then passes it on.
 */
package com.nd.commplatform.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.IconRequest;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.support.IconCache;

/**
 * Icons of one kind (the app name: portrait, app, achievement, 3rd_platform, leaderboard, goods)
 * by id, size and checksum: an icon kept on the SD card under "size_id_checksum" is handed over at
 * once; otherwise it is fetched (act 52), kept, then handed over. The icon type sent is the kind's
 * place in that list, from 1.
 */
public final class DataSync {

	/**
	 * Order matters: the icon type sent is a kind's index plus one, so "portrait" is 1 and
	 * "leaderboard" is 5. A null or unlisted name gives 0.
	 */
	private static final String[] KINDS = { "portrait", "app", "achievement", "3rd_platform", "leaderboard", "goods" };

	private static DataSync instance;

	private String appName;

	private DataSync() {
	}

	public static DataSync getInstance() {
		if (instance == null) {
			instance = new DataSync();
		}
		return instance;
	}

	/**
	 * The instance is shared, so the last name set applies to every later sync, whoever calls it.
	 */
	public void setAppName(String appName) {
		this.appName = appName;
	}

	/** True when the kept icon was handed over at once; false when it is being fetched. */
	public boolean sync(String id, int size, String checkSum, Context context, NdCallbackListener l) {
		IconCache cache = new IconCache(appName);
		// Without a checksum the cache is skipped and the icon is always fetched.
		if (checkSum != null && checkSum.length() > 0) {
			// For example, size 2, id "u1" and checksum "ab" give the key "2_u1_ab".
			Bitmap bitmap = cache.getIcon(size + "_" + id + "_" + checkSum);
			if (bitmap != null) {
				NdIcon icon = new NdIcon();
				icon.setType(size);
				icon.setUrl(id);
				// The id goes in url and the checksum in localPath, the same fields Keeper reads
				// to build its key.
				icon.setLocalPath(checkSum);
				icon.setBitmap(bitmap);
				icon.setCached(true);
				// The listener is called synchronously, before sync returns true.
				l.onResult(0, icon);
				return true;
			}
		}
		new IconRequest().request(java.util.Arrays.asList(KINDS).indexOf(appName) + 1, id, size, context, new Keeper(cache, l));
		return false;
	}

	private static final class Keeper extends NdCallbackListener {
		private final IconCache cache;
		private final NdCallbackListener listener;

		Keeper(IconCache cache, NdCallbackListener listener) {
			this.cache = cache;
			this.listener = listener;
		}

		@Override
		public void onResult(int code, Object data) {
			NdIcon icon = (NdIcon) data;
			// Only a successful answer that carries a bitmap is saved; failures still reach the
			// listener.
			if (code == 0 && icon != null && icon.getBitmap() != null) {
				cache.saveIcon(icon.getType() + "_" + icon.getUrl() + "_" + icon.getLocalPath(), icon.getBitmap());
			}
			// A cancelled listener is not called, but the icon has already been saved.
			if (!listener.isCancelled()) {
				listener.onResult(code, icon);
			}
		}
	}
}
