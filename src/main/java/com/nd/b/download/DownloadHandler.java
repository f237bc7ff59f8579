/*
 * Turns messages posted by download tasks into listener calls, which run on the thread whose
 * Looper this Handler is bound to. Each message's what picks the listener, arg1 carries the task
 * id, and arg2 or obj carries the payload. Listeners sit in one field per interface. The four
 * setters fill these fields by type checks, while resultListener and chunkListener are public
 * fields that callers assign directly. Codes 2 and 4 are delivered only while DownloadManager
 * still returns a connection for the task id.
 */
package com.nd.b.download;

import android.os.Handler;
import android.os.Message;

public final class DownloadHandler extends Handler {
		
	private DoneListener doneListener;
	private CompleteListener completeListener;
	private ProgressListener progressListener;
	/**
	 * Public and filled by no setter, so it is assigned directly; while it is null, code 2
	 * messages are dropped.
	 */
	public ResultListener resultListener;
	private ErrorListener errorListener;
	private FailureListener failureListener;
	public ChunkProgressListener chunkListener;

	/*
	 * A listener's role is its type, whichever setter it is handed to: an ErrorListener hears the
	 * task finished (what 3), a CompleteListener a non-OK HTTP status (what 0), a FailureListener a
	 * failure code (what -1), a ProgressListener the HTTP status (what 1).
	 */
	public final void setCompleteListener(final Object listener) {
	        setListener(listener);
	}

	public final void setProgressListener(final Object listener) {
	        setListener(listener);
	}

	public final void setErrorListener(final Object listener) {
	        setListener(listener);
	}
	
	public final void setFailureListener(final Object listener) {
	        setListener(listener);
	}

	/**
	 * Checks every interface rather than stopping at the first match, so one object implementing
	 * several of them fills several fields in one call. A null argument matches none, so it leaves
	 * every field unchanged and cannot clear a listener.
	 */
	private void setListener(final Object listener) {
	        if (listener instanceof CompleteListener)
	                completeListener = (CompleteListener) listener;
	        if (listener instanceof ProgressListener)
	                progressListener = (ProgressListener) listener;
	        if (listener instanceof ErrorListener)
	                errorListener = (ErrorListener) listener;
	        if (listener instanceof FailureListener)
	                failureListener = (FailureListener) listener;
	}

	@Override
	public final void handleMessage(final Message message) {
	        // Codes: -1 failure, 0 non-OK HTTP status, 1 HTTP status, 2 percent done, 3 finished,
	        // 4 bytes done and total; any other code is dropped.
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
	                		// Getting the instance here also builds the manager and its engine if
	                		// nothing has done so yet.
	                		if(chunkListener != null && DownloadManager.getInstance().getConnection(message.arg1) != null){
	                			// obj must be a Long array of at least two non-null elements. A
	                			// wrong type, a shorter array or a null element throws on the
	                			// handler's thread.
	                			final Long[] array = (Long[]) message.obj;
	                			chunkListener.onChunkProgress(message.arg1, array[0], array[1]);
	                		}
	                	break;
	                }
	        }
	}
}
