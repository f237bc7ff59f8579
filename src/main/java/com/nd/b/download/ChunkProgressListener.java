/*
 * Receives a task id and two byte counts from DownloadHandler on message code 4.
 */
package com.nd.b.download;

public interface ChunkProgressListener {
	
	public void onChunkProgress(final int chunkNum, final long totalSize, final long totalLength);

}
