/*
 * As a Runnable, performs one HTTP POST and reports the outcome through a DownloadHandler. It
 * opens a connection through DownloadEngine and writes the body if there is one. It then registers
 * the connection under the task id and reads the status, headers and response through the engine's
 * static helpers. Every exit, normal or thrown, releases the connection in the finally block.
 */
package com.nd.b.download;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PostRequestTask implements Runnable {
	
	private final Context context;
	private final String url;
	/**
	 * Always null; it is passed to openConnection as its headers argument.
	 */
	private final HashMap headers;
	private final byte[] body;
	final DownloadEngine engine;
	private final DownloadHandler handler;
	private final int taskId;
	private final HttpResponse2 callback;
	
	PostRequestTask(final DownloadEngine engine, final int taskId, final Context context, final String url, final DownloadHandler handler, final byte[] body, final HttpResponse2 callback){
		this.engine = engine;
		this.taskId = taskId;
		this.context = context;
		this.url = url;
		this.headers = null;
		this.handler = handler;
		this.body = body;
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		HttpURLConnection connection = null;
		try {
			connection = DownloadEngine.openConnection(context, url, headers, taskId, handler);
			if(connection == null)
        	{
        		return;
        	}
			connection.setRequestMethod("POST");
			connection.setUseCaches(false);
			// A null or empty body sends no payload and no CONTENT-LENGTH; for example, a 512-byte
			// body sets the header to 512.
			if(body != null && body.length > 0){
				InputStream bodyStream = new ByteArrayInputStream(body);
				long length = body.length;
				connection.setRequestProperty("CONTENT-LENGTH", String.valueOf(length));
				connection.setDoOutput(true);
				OutputStream osw = connection.getOutputStream();
				DownloadEngine.writeBody(osw, bodyStream, taskId, length, handler);
			}
			// Registered before getResponseCode, so DownloadHandler's code 2 and 4 checks can find
			// it until releaseConnection runs.
			DownloadEngine.connections.put(taskId, connection);
			int status = connection.getResponseCode();
			// This local map shadows the headers field.
			Map<String, List<String>> headers = connection.getHeaderFields();
			DownloadEngine.saveHeaders(taskId, headers);
			DownloadEngine.sendMessage(1, taskId, status, null, handler);
			long responseLength = connection.getContentLength();
			DownloadEngine.readResponse(status, connection, taskId, callback, responseLength, handler);
		} catch (final ProtocolException e) {
			DownloadEngine.reportError(taskId, e, -2, handler);
		} catch (final IOException e) {
			DownloadEngine.reportError(taskId, e, -1, handler);
		} catch (final OutOfMemoryError e){
			e.printStackTrace();
			DownloadEngine.sendMessage(-1, taskId, -3, e, handler);
		} catch (final Exception e) {
			DownloadEngine.reportError(taskId, e, -100, handler);
		} finally {
			DownloadEngine.releaseConnection(connection, taskId);
		}
	}
}
