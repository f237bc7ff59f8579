/*
 * Receives each score entry to upload and the final success count.
 */
package com.zy.ophonePack;

public interface UploadListener2 {
	void uploadEntry(ScoreUploader uploader, ScoreEntry entry);

	void onUploadFinished(int successNumber);
}
