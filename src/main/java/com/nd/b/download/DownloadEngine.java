/*
 * Runs HTTP downloads and POSTs on a cached thread pool, and offers static helpers, each taking
 * the task id and handler, that the task objects can call. download and post only register a task
 * id and submit a task object; the work happens on a pool thread. Four process-wide tables link
 * the helpers: the current connection of each task, the one handler allowed to receive each task's
 * messages, the file paths of finished downloads, and cookies. A request goes through
 * openConnection, readResponseCode and followRedirect, then writeResponse or readResponse;
 * cancelAll and removeHandler change the tables from any thread, which is why they are concurrent
 * maps.
 */
package com.nd.b.download;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the download and POST tasks on worker threads and reports to each task's DownloadHandler:
 * what -1 failure (arg2 = negative error code), 0 HTTP status other than OK or Partial Content,
 * 1 HTTP status, 2 percent downloaded, 3 finished (reply body or file ready), 4 bytes so far and
 * total (obj = Long[2]). A task's messages stop once its handler is detached with removeHandler.
 */
public final class DownloadEngine {

	/**
	 * Holds the connection each running task is using; followRedirect replaces it,
	 * releaseConnection and cancelAll remove it, and writeResponse treats a missing or different
	 * entry as cancellation.
	 */
	static final Map<Integer, HttpURLConnection> connections = new ConcurrentHashMap<Integer, HttpURLConnection>();
	/**
	 * Only the handler stored here for a task gets that task's messages; sendMessage compares by
	 * identity, so removeHandler silences a task without stopping it.
	 */
	private static final Map<Integer, DownloadHandler> handlers = new ConcurrentHashMap<Integer, DownloadHandler>();
	/**
	 * Maps a task id to the file its finished download was written to; writeResponse adds entries
	 * only on success.
	 */
	private static final Map<Integer, String> filePaths = new ConcurrentHashMap<Integer, String>();
	/** Cookies from saved reply headers go out again with later requests to the same server. */
	private static final CookieManager cookies = new CookieManager();
	/**
	 * Ids start at 1, and getAndIncrement keeps them distinct across threads.
	 */
	private static final AtomicInteger nextTaskId = new AtomicInteger(1);
	/**
	 * The cached pool starts each task at once on a new or idle thread; the executor belongs to
	 * this instance, while the maps are static and shared by all instances.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * Returns the task id at once while the download runs later on a pool thread; every message
	 * carries this id as arg1.
	 */
	final int download(final String url, final String fileName, final DownloadHandler handler, final Context context) {
		final int taskId = register(handler);
		executor.execute(new ResumeDownloadTask(this, taskId, context, url, handler, fileName));
		return taskId;
	}

	/**
	 * Works like download, except the reply body is placed in callback.data before what 3 is sent.
	 */
	final int post(final String url, final byte[] body, final HttpResponse2 callback, final DownloadHandler handler, final Context context) {
		final int taskId = register(handler);
		executor.execute(new PostRequestTask(this, taskId, context, url, handler, body, callback));
		return taskId;
	}

	private static int register(final DownloadHandler handler) {
		final int taskId = nextTaskId.getAndIncrement();
		// A null handler still gets an id, but its task sends no messages, because sendMessage
		// needs a non-null handler.
		if (handler != null) {
			handlers.put(taskId, handler);
		}
		return taskId;
	}

	/**
	 * Returns a connection that is not yet connected, with 30-second timeouts, the given headers
	 * and the stored cookies for the URL. On a malformed URL or a failed open it reports what -1
	 * with code -1 and returns null.
	 */
	static HttpURLConnection openConnection(final Context context, final String url, final Map<String, String> headers, final int taskId, final DownloadHandler handler) {
		try {
			final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			if (headers != null) {
				for (final Map.Entry<String, String> header : headers.entrySet()) {
					connection.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			// CookieManager.get builds request headers such as Cookie from the store for this URI;
			// the empty map means there are no other headers to merge.
			final Map<String, List<String>> saved = cookies.get(connection.getURL().toURI(), Collections.<String, List<String>>emptyMap());
			for (final Map.Entry<String, List<String>> header : saved.entrySet()) {
				for (final String value : header.getValue()) {
					// addRequestProperty appends rather than replaces, so several values for one
					// header are all sent.
					connection.addRequestProperty(header.getKey(), value);
				}
			}
			return connection;
		} catch (final Exception e) {
			reportError(taskId, e, -1, handler);
			return null;
		}
	}

	/**
	 * Copies all of in into out and closes out even when the copy fails; in is left for the caller
	 * to close.
	 */
	static void writeBody(final OutputStream out, final InputStream in, final int taskId, final long length, final DownloadHandler handler) throws IOException {
		try {
			copy(in, out);
		} finally {
			out.close();
		}
	}

	/** Reads an OK reply into the callback and reports it finished; any other status is reported with what 0. */
	static void readResponse(final int status, final HttpURLConnection connection, final int taskId, final HttpResponse2 callback, final long length, final DownloadHandler handler) throws IOException {
		// Only 200 counts here; 206, or a redirect status that reaches this point, is reported as
		// what 0 with the status in arg2.
		if (status != HttpURLConnection.HTTP_OK) {
			sendMessage(0, taskId, status, null, handler);
			return;
		}
		// Content-Length sizes the buffer; when the length is unknown (-1) or 0, the buffer starts
		// at 1024 bytes and grows.
		final ByteArrayOutputStream body = new ByteArrayOutputStream(length > 0 ? (int) length : 1024);
		final InputStream in = connection.getInputStream();
		try {
			copy(in, body);
		} finally {
			in.close();
		}
		// Set before what 3 is sent, so a handler that calls callback.getData() on finish sees the
		// body.
		callback.data = body.toByteArray();
		sendMessage(3, taskId, 0, null, handler);
	}

	/**
	 * Reads 8 KB chunks until the end of the stream; it closes neither stream.
	 */
	private static void copy(final InputStream in, final OutputStream out) throws IOException {
		final byte[] buffer = new byte[8192];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/**
	 * getResponseCode connects and sends the request if that has not happened yet, so this is
	 * where the request goes out; what 1 reports the status before anything acts on it.
	 */
	static int readResponseCode(final int taskId, final HttpURLConnection connection, final DownloadHandler handler) throws IOException {
		final int status = connection.getResponseCode();
		sendMessage(1, taskId, status, null, handler);
		return status;
	}

	/** Follows redirects by hand, sending the same method and request headers to each new location. */
	static HttpURLConnection followRedirect(final Context context, final String url, HttpURLConnection connection, int status, final int taskId, final DownloadHandler handler, final String method, final Map<String, List<String>> requestHeaders) throws IOException {
		// Loops until the status is none of 301, 302, 303, 307 or 308; each hop reports its own
		// status as what 1.
		while (status == HttpURLConnection.HTTP_MOVED_PERM || status == HttpURLConnection.HTTP_MOVED_TEMP
				|| status == HttpURLConnection.HTTP_SEE_OTHER || status == 307 || status == 308) {
			final URL location = new URL(connection.getURL(), connection.getHeaderField("Location"));
			// The old connection is released before the next one opens.
			releaseConnection(connection, taskId);
			connection = openConnection(context, location.toString(), null, taskId, handler);
			if (connection == null) {
				// openConnection has already reported what -1 before this exception is thrown.
				throw new IOException("cannot open " + location);
			}
			// Automatic redirects are off, so every hop comes back to this loop.
			connection.setInstanceFollowRedirects(false);
			// The method must be set before readResponseCode below makes the connection.
			connection.setRequestMethod(method);
			// Applied after openConnection has added the cookies for the new location, so both
			// sets of headers are sent.
			for (final Map.Entry<String, List<String>> header : requestHeaders.entrySet()) {
				for (final String value : header.getValue()) {
					connection.addRequestProperty(header.getKey(), value);
				}
			}
			// Storing the new connection lets cancelAll disconnect it and lets writeResponse
			// recognise it as the task's current one.
			connections.put(taskId, connection);
			status = readResponseCode(taskId, connection, handler);
		}
		return connection;
	}

	static String getFilePath(final String url, final String fileName) {
		if (fileName != null && fileName.length() > 0) {
			return fileName;
		}
		return new File(Environment.getExternalStorageDirectory(), Uri.parse(url).getLastPathSegment()).getPath();
	}

	/** Returns how many bytes of the file are already on disk (0 after overwrite), or -1 once reported. */
	static long getDownloadedLength(final String path, final boolean overwrite, final int taskId, final DownloadHandler handler) {
		final File file = new File(path);
		final File dir = file.getAbsoluteFile().getParentFile();
		// Fails only when the parent is missing and cannot be created, or exists but is not a
		// directory.
		if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
			reportError(taskId, new IOException("cannot create " + dir), -1, handler);
			return -1;
		}
		if (overwrite && file.exists()) {
			file.delete();
		}
		// The length on disk is the resume offset: 40000 bytes already present means the next
		// request can start at byte 40000.
		return file.exists() ? file.length() : 0;
	}

	/**
	 * Mode "rw" creates the file if it is absent and keeps any existing bytes, so a partial
	 * download can be continued; on failure it reports what -1 and returns null.
	 */
	static RandomAccessFile openFile(final String path, final int taskId, final DownloadHandler handler) {
		try {
			return new RandomAccessFile(path, "rw");
		} catch (final IOException e) {
			reportError(taskId, e, -1, handler);
			return null;
		}
	}

	/**
	 * Writes the reply into the file from the offset asked for (from 0 when the server sent the
	 * whole file), reporting bytes and percent as it goes, then remembers the path and reports
	 * the task finished. A reply that ends short of its announced length (Content-Length, else
	 * the end of its Content-Range), or is cancelled, fails instead: what came stays on disk.
	 */
	static void writeResponse(final String path, final RandomAccessFile output, final HttpURLConnection connection, long offset, final int taskId, final DownloadHandler handler) throws IOException {
		// Returns the status this connection has already read, without a new request.
		final int status = connection.getResponseCode();
		// A 200 means the server sent the whole file and ignored any range, so the old bytes are
		// dropped and writing restarts at 0.
		if (status == HttpURLConnection.HTTP_OK) {
			offset = 0;
			output.setLength(0);
		} else if (status != HttpURLConnection.HTTP_PARTIAL) {
			// Any status other than 200 or 206 writes nothing, and a file that already holds
			// earlier bytes is kept.
			if (output.length() == 0) {
				new File(path).delete(); // nothing came: no empty file is left to resume from
			}
			sendMessage(0, taskId, status, null, handler);
			return;
		}
		output.seek(offset);
		final long length = connection.getContentLength();
		final String range = connection.getHeaderField("Content-Range"); // "bytes from-to/size"
		// The total is the offset plus Content-Length: 40000 + 60000 = 100000. Without a length, a
		// 206 with "bytes 40000-99999/100000" gives 99999 + 1 = 100000 from the range end.
		// Otherwise the total is -1, meaning unknown.
		final long total = length >= 0 ? offset + length : status == HttpURLConnection.HTTP_PARTIAL && range != null ? Long.parseLong(range.substring(range.indexOf('-') + 1, range.indexOf('/'))) + 1 : -1;
		long done = offset;
		int percent = -1;
		final InputStream in = connection.getInputStream();
		try {
			final byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				output.write(buffer, 0, read);
				done += read;
				// Sent after every chunk, with a total of -1 when the size is unknown.
				sendMessage(4, taskId, 0, new Long[] { done, total }, handler);
				// Percent is sent only when its whole value changes: 50000 of 100000 sends 50
				// once, not once per chunk. With an unknown total it is never sent.
				if (total > 0 && (int) (done * 100 / total) != percent) {
					percent = (int) (done * 100 / total);
					sendMessage(2, taskId, percent, null, handler);
				}
			}
		} finally {
			in.close();
		}
		// A short reply, such as 70000 of 100000 bytes, fails here, and so does a task whose entry
		// cancelAll cleared or another connection replaced. With an unknown total, only
		// cancellation fails.
		if (done < total || connections.get(taskId) != connection) {
			throw new IOException("reply ended at byte " + done + " of " + total);
		}
		// Cuts off anything past the last byte written, such as the tail of an older, longer file.
		output.setLength(done);
		filePaths.put(taskId, path);
		sendMessage(3, taskId, 0, null, handler);
	}

	/** Keeps the reply's cookies for later requests to the same server. */
	static void saveHeaders(final int taskId, final Map<String, List<String>> headers) throws IOException, URISyntaxException {
		// Needs the task to still have an entry in connections; the cookies are filed under that
		// connection's final URL.
		cookies.put(connections.get(taskId).getURL().toURI(), headers);
	}

	static void sendMessage(final int what, final int taskId, final int arg2, final Object obj, final DownloadHandler handler) {
		// Compares by identity with the registered handler, so after removeHandler, or for a task
		// registered with no handler, the message is dropped.
		if (handler != null && handlers.get(taskId) == handler) {
			// arg1 is always the task id.
			final Message message = handler.obtainMessage(what, taskId, arg2, obj);
			handler.sendMessage(message);
		}
	}

	static void reportError(final int taskId, final Throwable e, final int errorCode, final DownloadHandler handler) {
		// Every failure is printed and then reported as what -1, with the error code in arg2 and
		// the Throwable in obj.
		e.printStackTrace();
		sendMessage(-1, taskId, errorCode, e, handler);
	}

	static void releaseConnection(final HttpURLConnection connection, final int taskId) {
		if (connection != null) {
			// The two-argument remove drops the entry only while it still maps to this connection,
			// so a newer connection stored for the task is kept.
			connections.remove(taskId, connection);
			connection.disconnect();
		}
	}

	/** Detaches the handler from the task: it gets no more of the task's messages. */
	static void removeHandler(final int taskId, final DownloadHandler handler) {
		if (handler != null) {
			// The two-argument remove leaves the entry alone if a different handler is registered
			// for the id.
			handlers.remove(taskId, handler);
		}
	}

	static HttpURLConnection getConnection(final int taskId) {
		return connections.get(taskId);
	}

	/** The file a finished download was written to. */
	static String getFilePath(final int taskId) {
		return filePaths.get(taskId);
	}

	/** Disconnects every running task; each then reports its failure. */
	static void cancelAll() {
		// Disconnecting makes a blocked read fail. Clearing the map makes writeResponse treat the
		// task as cancelled even if its read ends normally.
		for (final HttpURLConnection connection : connections.values()) {
			connection.disconnect();
		}
		connections.clear();
	}
}
