/*
 * Walks the enumeration of a vector of KeyHolder items one at a time, handing each to the
 * listener's onUploadItem. The listener must call onUploadSuccess or onUploadFailure to move on,
 * and after the last item onUploadFinished2 receives the number of successes. Each outcome sets
 * the item's flag, true on success and false on failure, and saves AchievementManager's records.
 */
package com.zy.ophonePack;

import java.util.Enumeration;
import java.util.Vector;

public final class UploadQueue {

	private Enumeration pendingItems = null;
	UploadListener listener = null;
	private int successCount = 0;

	protected UploadQueue(Vector pendingItems, UploadListener listener) {
		// The vector's own enumeration is walked, not a copy of the items.
		this.pendingItems = pendingItems.elements();
		this.listener = listener;
	}

	protected final void uploadNext() {
		System.out.println("将要上传一个");
		// 如果没有下一个即是都上传完了
		if (!pendingItems.hasMoreElements()) {
			if (listener != null) {
				System.out.println("都尝试上传完了 成功了 " + successCount + " 个");
				listener.onUploadFinished2(successCount);
			} else {
				System.out.println("回调 没有注册上传监听");
			}
			return;
		}
		// 还有一个等待上传的
		if (listener != null) {
			KeyHolder keyHolder = (KeyHolder) pendingItems.nextElement();
			listener.onUploadItem(this, keyHolder);
		} else {
			System.out.println("上传 没有注册上传监听");
		}
	}

	protected final void onUploadSuccess(KeyHolder uploadItem) {
		uploadItem.setFlag(true);
		AchievementManager.getInstance().saveAchievements();
		// Counted after the save: three items with two successes give onUploadFinished2(2).
		successCount++;
		System.out.println("成功一个 successNumber= " + successCount);
		uploadNext();
	}

	protected final void onUploadFailure(KeyHolder uploadItem) {
		System.out.println("失败一个");
		uploadItem.setFlag(false);
		AchievementManager.getInstance().saveAchievements();
		uploadNext();
	}
}
