/*
 * As a Runnable, downloads a URL into a local file with GET, continuing from whatever the file
 * already holds. It asks DownloadEngine for the path and the current length, then opens the file.
 * It requests the remainder with a Range header, follows redirects itself, and hands the stream to
 * writeResponse with the start offset. Any early return or exception still closes the file and
 * releases the connection in finally.
 */
package com.nd.b.download;

import android.content.Context;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ResumeDownloadTask implements Runnable {
	
	private final Context context;
	private final String url;
	private final HashMap headers;
	final DownloadEngine engine;
	private final DownloadHandler handler;
	private final int taskId;
	private final String fileName;
    /**
     * Fixed at false, so getDownloadedLength is always passed false.
     */
    private final boolean overwrite = false;
	
	ResumeDownloadTask(final DownloadEngine engine, final int taskId, final Context context, final String url, final DownloadHandler handler, final String fileName) {
		this.engine = engine;
		this.taskId = taskId;
		this.context = context;
		this.url = url;
		this.headers = null;
		this.handler = handler;
		this.fileName = fileName;
	}

	@Override
	public final void run() {
		HttpURLConnection connection = null;
		RandomAccessFile output = null;
		String fullpath = "";
		try {
			connection = DownloadEngine.openConnection(context, url, headers, taskId, handler);
			if(connection == null)
                return;
			// followRedirect handles redirects below, reusing the request headers saved before
			// connecting.
			connection.setInstanceFollowRedirects(false);
			fullpath = DownloadEngine.getFilePath(url, fileName);
			long count = DownloadEngine.getDownloadedLength(fullpath, overwrite, taskId, handler);
			// A result of -1 from getDownloadedLength ends the task before the file is opened.
			if(count == -1)
                return;
			output = DownloadEngine.openFile(fullpath, taskId, handler);
			if(output == null)
                return;
			connection.setRequestMethod("GET");
			// resume: request the remaining bytes, starting one byte back
			if(count > 0){
			    // For example, 1000 bytes on disk gives count 999, the header bytes=999-, and
			    // offset 999 for writeResponse.
			    count -= 1;
			    connection.setRequestProperty("RANGE", "bytes=" + count + "-");
			}
			DownloadEngine.connections.put(taskId, connection);
			// Captured before readResponseCode connects, because HttpURLConnection rejects
			// getRequestProperties once it is connected.
			Map<String, List<String>> requestHeaders = connection.getRequestProperties();
			int responseStatus = DownloadEngine.readResponseCode(taskId, connection, handler);
			// Whatever connection followRedirect returns supplies the headers and the body read
			// below.
			connection = DownloadEngine.followRedirect(context, url, connection, responseStatus, taskId, handler, "GET", requestHeaders);
			Map<String, List<String>> responseHeaders = connection.getHeaderFields();
			DownloadEngine.saveHeaders(taskId, responseHeaders);
			DownloadEngine.writeResponse(fullpath, output, connection, count, taskId, handler);
		} catch (final ProtocolException e) {
			DownloadEngine.reportError(taskId, e, -2, handler);
		} catch (final IOException e) {
			DownloadEngine.reportError(taskId, e, -1, handler);
		} catch (Exception e) {
			DownloadEngine.reportError(taskId, e, -100, handler);
		} finally {
			if (output != null) {
				// A failure to close is only printed, so releaseConnection still runs.
				try {
					output.close();
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
			DownloadEngine.releaseConnection(connection, taskId);
		}
	}
}
