/*
 * Uploads score entries one at a time. uploadNext hands the next entry to the listener, which must
 * call onUploadSuccess or onUploadFailure to advance. When the enumeration runs out, it reports
 * the success count through onUploadFinished. Both callbacks save the store, so a success persists
 * the entry's cleared dirty state.
 */
package com.zy.ophonePack;

import java.util.Enumeration;
import java.util.Vector;

public final class ScoreUploader {
	private Enumeration pending = null;
	UploadListener2 listener = null;
	private int successCount = 0;

	protected ScoreUploader(Vector scoreEntries, UploadListener2 listener) {
		this.pending = scoreEntries.elements();
		this.listener = listener;
	}

	/**
	 * With no listener, it logs and stops, and no finish callback is made.
	 */
	protected final void uploadNext() {
		System.out.println("将要上传一个");
		if (this.pending.hasMoreElements()) {
			if (this.listener != null) {
				ScoreEntry next = (ScoreEntry) this.pending.nextElement();
				this.listener.uploadEntry(this, next);
			} else {
				System.out.println("上传 没有注册上传监听");
			}
		} else if (this.listener != null) {
			System.out.println("都尝试上传完了 成功了 " + this.successCount + " 个");
			this.listener.onUploadFinished(this.successCount);
		} else {
			System.out.println("回调 没有注册上传监听");
		}

	}

	protected final void onUploadSuccess(ScoreEntry entry) {
		entry.markSaved();
		ScoreStore.getInstance().save();
		++this.successCount;
		System.out.println("成功一个 successNumber= " + this.successCount);
		this.uploadNext();
	}

	protected final void onUploadFailure() {
		System.out.println("失败一个");
		ScoreStore.getInstance().save();
		this.uploadNext();
	}
}
