/*
 * Callbacks that UploadQueue makes: one for each pending item, and one at the end with the success
 * count.
 */
package com.zy.ophonePack;

public interface UploadListener {

	public abstract void onUploadFinished2(int uploadNumber);

	public abstract void onUploadItem(UploadQueue uploadQueue,
			KeyHolder uploadItem);
}
