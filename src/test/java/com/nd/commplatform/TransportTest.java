/*
 * Exercises the platform's packet transport end to end against a PlatformStub HTTP server that is
 * started fresh for every test. Most tests go through the SDK's public request classes. Their
 * callbacks land on the main looper, and listener captures them into result while await idles that
 * looper until a code appears. Two tests skip the request classes and drive PacketWriter,
 * DownloadManager.post and PacketReader directly, to check framing, the digest and the session
 * cipher. Every test depends on the static ServerConfig and AppConfig values that startStub resets
 * before it runs.
 */
package com.nd.commplatform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.ErrorListener;
import com.nd.b.download.HttpResponse2;
import com.nd.common.util.DigestUtil;
import com.nd.commplatform.base.AccountListRequest;
import com.nd.commplatform.base.AccountSnapshotLoader;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.RequestParams;
import com.nd.commplatform.support.SessionHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.PlatformStub;

@RunWith(RobolectricTestRunner.class)
public class TransportTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private PlatformStub stub;
	/**
	 * Slot 0 holds the last callback's code and slot 1 its data. await treats a null slot 0 as no
	 * answer yet, so slot 0 must be cleared before each further request.
	 */
	private final Object[] result = new Object[2];
	private final NdCallbackListener listener = new NdCallbackListener() {
		@Override
		public void onResult(final int code, final Object data) {
			result[0] = code;
			result[1] = data;
		}
	};

	@Before
	public void startStub() throws Exception {
		stub = new PlatformStub(0).start();
		// The ordinary and the pay URL both point at the stub, so every request class used here
		// reaches it.
		ServerConfig.url = ServerConfig.payUrl = stub.url() + "/api";
		AppConfig.reset();
		// With no session id, the first request has to go through the handshake.
		AppConfig.sessionId = null;
		AppConfig.appId = 1001;
		AppConfig.appKey = "key-of-app-1001";
	}

	@After
	public void stopStub() {
		stub.stop();
	}

	/**
	 * Polls up to 500 times with 10 ms sleeps, about five seconds, and idles the main looper each
	 * round because the SDK delivers its callback there. If nothing arrives, the null code cannot
	 * be unboxed and the test errors.
	 */
	private int await() throws InterruptedException {
		for (int i = 0; i < 500 && result[0] == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return (Integer) result[0];
	}

	/**
	 * Handshake: the first connect is told the server's public key, saves it, resends and gets a
	 * session, which later requests carry.
	 */
	@Test
	public void handshakeSavesNewPublicKeyAndOpensSession() throws Exception {
		new AccountListRequest().start(context, listener);
		assertEquals(0, await());
		// The stub holds no accounts here, so the account list comes back empty.
		assertEquals(new ArrayList<Object>(), result[1]);
		assertNotNull(SessionHelper.getStoredPublicKey(context));
		// Exactly one session exists on the stub after the handshake, and the client stored that
		// same one.
		assertEquals(stub.sessions.keySet().iterator().next(), AppConfig.sessionId);

		// Act 103 is made to answer with the length of the calling session's id. A Balance of 32.0
		// therefore shows that the follow-up request carried the handshake's session.
		stub.acts.put(103, call -> new JSONObject().put("Balance", call.session().id.length()));
		// Cleared so that await waits for the loader's answer instead of returning the first
		// request's code.
		result[0] = null;
		new AccountSnapshotLoader().load(context, listener);
		assertEquals(0, await());
		assertEquals(32.0, result[1]);
	}

	/** Session-encrypted packets (type 2) both ways: register, then sign in, on the handshake's session. */
	@Test
	public void sessionCipherCarriesRegisterAndLogin() throws Exception {
		new AccountListRequest().start(context, listener);
		assertEquals(0, await());
		final RequestParams params = new RequestParams();
		params.put("UserName", "ann");
		params.put("Password", "pw1");
		// Act 3 registers ann and echoes the user name back.
		assertEquals("ann", post(3, params).getString("UserName"));
		params.put("Password", "wrong");
		// Act 2 signs in. A wrong password still yields a valid reply, but with ResultCode 2001.
		assertEquals("2001", post(2, params).getString("ResultCode"));
		params.put("Password", "pw1");
		final PacketReader login = post(2, params);
		assertEquals("0", login.getString("ResultCode"));
		assertEquals(stub.accounts.get("ann").uin, login.getString("Uin"));
	}

	/**
	 * Sends one type 2 packet for act straight through DownloadManager.post and returns the parsed
	 * reply, asserting that it passed PacketReader's checks. The error listener serves as the
	 * completion signal: it receives the job id when the post ends, and awaitFinished compares
	 * that id with the one post returned.
	 */
	private PacketReader post(final int act, final RequestParams params) throws InterruptedException {
		final HttpResponse2 response = new HttpResponse2();
		final DownloadHandler handler = new DownloadHandler();
		final int[] finished = { -1 };
		handler.setErrorListener((ErrorListener) id -> finished[0] = id);
		final int id = DownloadManager.post(ServerConfig.url, new PacketWriter((byte) 2, (short) act, context).buildPacket(params), response, handler, context);
		awaitFinished(finished, id);
		final PacketReader reader = new PacketReader(response.getData());
		assertTrue(reader.isValid());
		return reader;
	}

	private static void awaitFinished(final int[] finished, final int id) throws InterruptedException {
		// Waits up to about five seconds, idling the main looper between checks. It does not fail
		// on a timeout, so a missing reply is caught by the caller's assertions.
		for (int i = 0; i < 500 && finished[0] != id; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void newPublicKeyIsTriedOnlyOnce() throws Exception {
		final int[] asked = new int[1];
		// Act 1 always answers 1002 with a fresh key (key1, then key2) and counts how often it was
		// asked.
		stub.acts.put(1, call -> {
			throw new PlatformStub.Answer(1002, new JSONObject().put("PubKey", "key" + ++asked[0]));
		});
		new AccountListRequest().start(context, listener);
		// The client saves the first key and resends once. The second 1002 is passed to the
		// listener negated, as -1002, instead of being retried, and key2 is never stored.
		assertEquals(-1002, await());
		assertEquals(2, asked[0]);
		assertEquals("key1", SessionHelper.getStoredPublicKey(context));
	}

	@Test
	public void packetFramingAndDigest() throws Exception {
		final RequestParams params = new RequestParams();
		params.put("UserName", "ann");
		// Type 0 and act 258, built with appId 1001 and the app key set in startStub.
		final byte[] packet = new PacketWriter((byte) 0, (short) 258, context).buildPacket(params);
		// The request header is 64 bytes long and is followed by the JSON body in UTF-8.
		final byte[] body = Arrays.copyOfRange(packet, 64, packet.length);
		assertEquals("{\"UserName\":\"ann\"}", new String(body, "utf-8"));
		// The first 15 bytes are the app key's characters.
		assertEquals("key-of-app-1001", new String(packet, 0, 15, "US-ASCII"));
		// Byte 34 is the type, 0. Bytes 35 and 36 are act 258 in little-endian order (2 + 1 ×
		// 256). Bytes 42 to 45 are appId 1001 in little-endian order, since -23 is 0xE9 and 0xE9 +
		// 3 × 256 = 1001.
		assertArrayEquals(new byte[] { 0, 2, 1, -23, 3, 0, 0 }, new byte[] { packet[34], packet[35], packet[36], packet[42], packet[43], packet[44], packet[45] });
		// Byte 37 is an offset into the hex digest of the body, and the four digest characters
		// starting there are copied into bytes 38 to 41.
		assertEquals(DigestUtil.digestHex(body).substring(packet[37], packet[37] + 4), new String(packet, 38, 4, "US-ASCII"));

		// A reply has a 32-byte header followed by the body.
		final byte[] reply = new byte[32 + body.length];
		reply[3] = (byte) 0xEA; // result 1002, little-endian
		reply[4] = 3;
		// Byte 7 is the digest offset, so bytes 8 to 11 must hold characters 5 to 8 of the body's
		// digest. They are written here in upper case, and the reader still accepts them.
		reply[7] = 5;
		System.arraycopy(DigestUtil.digestHex(body).substring(5, 9).toUpperCase().getBytes(), 0, reply, 8, 4);
		System.arraycopy(body, 0, reply, 32, body.length);
		final PacketReader reader = new PacketReader(reply);
		assertTrue(reader.isValid());
		assertEquals(1002, reader.getSequence());
		assertEquals("ann", reader.getString("UserName"));
		// Byte 40 is body byte 8, so after the change the body no longer matches its digest and
		// the reader rejects it.
		reply[40]++;
		assertFalse(new PacketReader(reply).isValid());
		// Anything shorter than the 32-byte header is invalid.
		assertFalse(new PacketReader(new byte[31]).isValid());
	}

	@Test
	public void sessionExpiredClearsTheSession() throws Exception {
		AppConfig.loggedIn = true;
		// The stub never issued "gone". The reply to it clears both the login flag and the stored
		// session, and the listener gets -2.
		AppConfig.sessionId = "gone";
		new AccountSnapshotLoader().load(context, listener);
		assertEquals(-2, await());
		assertFalse(AppConfig.loggedIn);
		assertNull(AppConfig.sessionId);
	}

	@Test
	public void transportFailureAndInvalidReply() throws Exception {
		// Binding port 0 and closing the socket at once leaves a local port with nothing
		// listening. The connection fails and the listener gets -2, the same code as an expired
		// session.
		final ServerSocket closed = new ServerSocket(0);
		closed.close();
		ServerConfig.url = "http://127.0.0.1:" + closed.getLocalPort() + "/api";
		new AccountListRequest().start(context, listener);
		assertEquals(-2, await());

		// This server answers 200 with four bytes of text. The transfer succeeds, but the reply is
		// shorter than a packet header, and the listener gets -3 instead.
		final HttpServer junk = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		junk.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 4);
			exchange.getResponseBody().write("junk".getBytes());
			exchange.close();
		});
		junk.start();
		ServerConfig.url = "http://127.0.0.1:" + junk.getAddress().getPort() + "/api";
		result[0] = null;
		new AccountListRequest().start(context, listener);
		assertEquals(-3, await());
		junk.stop(0);
	}

	/** A download keeps what is already in the file (here a changed first byte), fetches the rest, reports the file. */
	@Test
	public void downloadResumesPartialFile() throws Exception {
		final byte[] data = new byte[20000];
		// A fixed seed keeps the file content the same on every run.
		new java.util.Random(7).nextBytes(data);
		final File file = new File(context.getCacheDir(), "app.apk");
		// The stub serves the original bytes, while the copy on disk differs in its first byte, so
		// the final file shows which bytes were kept.
		stub.files.put("app.apk", data.clone());
		data[0]++;
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data, 0, 5000);
		}
		final DownloadHandler handler = new DownloadHandler();
		final int[] finished = { -1 };
		handler.setErrorListener((ErrorListener) id -> finished[0] = id);
		awaitFinished(finished, DownloadManager.getInstance().download(stub.url() + "/files/app.apk", file.getPath(), handler, context));
		// The finished job id maps back to the target path.
		assertEquals(file.getPath(), DownloadManager.getFilePath(finished[0]));
		// The file equals the altered data, so the first byte on disk was kept rather than fetched
		// again.
		assertArrayEquals(data, java.nio.file.Files.readAllBytes(file.toPath()));
	}
}
