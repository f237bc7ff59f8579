package com.nd.b.download;

import android.os.Handler;
import android.os.Message;

/**
 * Routes task messages to listeners by message.what; arg1 is always the task id.
 */
public final class DownloadHandler extends Handler {
		
	private DoneListener doneListener;
	private CompleteListener completeListener;
	private ProgressListener progressListener;
	public ResultListener resultListener;
	private ErrorListener errorListener;
	private FailureListener failureListener;
	public ChunkProgressListener chunkListener;

	public final void setCompleteListener(final CompleteListener listener) {
	        this.completeListener = listener;
	}

	public final void setProgressListener(final ProgressListener listener) {
	        this.progressListener = listener;
	}

	public final void setErrorListener(final ErrorListener listener) {
	        this.errorListener = listener;
	}
	
	public final void setFailureListener(final FailureListener listener) {
        this.failureListener = listener;
}

	@Override
	public final void handleMessage(final Message message) {
	        // Codes: -1 failure, 0 complete, 1 progress, 2 result, 3 error, 4 chunk progress; any
	        // other code is dropped.
	        switch (message.what) {
	                case -2: {
	                        if (doneListener != null) {
	                        }
	                        break;
	                }
	                case -1: {
	                        if (failureListener != null) {
	                        	failureListener.onFailure(message.arg1, message.arg2);
	                        }
	                        break;
	                }
	                case 0: {
	                        if (completeListener != null) {
	                        	completeListener.onComplete(message.arg1, message.arg2);
	                        }
	                        break;
	                }
	                case 1: {
	                        if (progressListener != null) {
	                        	progressListener.onProgress(message.arg1, message.arg2);
	                        }
	                        break;
	                }
	                case 2: {
	                        // only report while the task's connection is still registered
	                        if (resultListener != null && DownloadManager.getInstance().getConnection(message.arg1) != null) {
	                        	resultListener.onResult(message.arg1, message.arg2);
	                        }
	                        break;
	                }
	                case 3: {
	                        if (errorListener != null) {
	                        	errorListener.onError(message.arg1);
	                        }
	                        break;
	                }
	                case 4:{
	                		if(chunkListener != null && DownloadManager.getInstance().getConnection(message.arg1) != null){
	                			// obj must be a Long[] of at least two elements, or this cast and
	                			// index throw on the handler thread.
	                			final Long[] array = (Long[]) message.obj;
	                			chunkListener.onChunkProgress(message.arg1, array[0], array[1]);
	                		}
	                	break;
	                }
	        }
	}
}
