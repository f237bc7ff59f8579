/*
 * Base for the SDK's Robolectric tests. Before each test it starts a PlatformStub and rewrites
 * every non-final String field of ServerConfig so it points at the stub. It then resets AppConfig,
 * initialises the SDK with a default app id, and clears pending callbacks and the current panel;
 * after each test it stops the stub. Subclasses share the application, the stub, a listener that
 * records the last code and data it heard, and helpers that clear the transport's cookies, serve a
 * picture through the content resolver, and poll a condition while driving the main looper.
 * Addresses are rewritten before initialize runs, so the SDK starts from stub addresses.
 */
package com.nd.commplatform;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.support.CallbackRegistry;
import com.nd.commplatform.support.SdkInitializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.CookieManager;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stub.PlatformStub;

/**
 * What the SDK's job tests share: the platform's stand-in on loopback, every server address of
 * the SDK pointed at it, the SDK initialised as the glue does it, and a wait that runs the main
 * looper while the download engine's threads answer.
 */
public abstract class SdkTestCase {

	/**
	 * The same application serves as the context for every SDK call and preference.
	 */
	protected final Application app = RuntimeEnvironment.getApplication();
	protected PlatformStub stub;
	/** What the caller's listener heard last: code, data. */
	protected final Object[] heard = new Object[2];
	protected final NdCallbackListener caller = new NdCallbackListener() {
		@Override
		public void onResult(final int code, final Object data) {
			heard[0] = code;
			heard[1] = data;
		}
	};

	@Before
	public void startPlatform() throws Exception {
		stub = new PlatformStub(0).start();
		// getFields returns only public fields. Final fields cannot be set, so they are left out
		// along with fields of other types.
		for (final Field field : ServerConfig.class.getFields()) {
			if (field.getType() == String.class && !Modifier.isFinal(field.getModifiers())) {
				final String address = (String) field.get(null); // keeps its path; an earlier test may have moved its host
				field.set(null, stub.url() + address.substring(address.indexOf('/', "http://".length())));
			}
		}
		AppConfig.reset();
		AppConfig.sessionId = null;
		AppConfig.debugMode = false; // a password set in an earlier test no longer counts
		final NdAppInfo info = new NdAppInfo();
		info.setContext(app);
		// The default app id and key are set before initialize, which reads them from the info
		// object.
		info.useDefaultAppId();
		info.setAppKey("YOUR_APP_KEY");
		NdCommplatform.initialize(info);
		// What the SDK keeps for the process, which outlives each test's application and screens.
		SdkInitializer.init(app);
		// Callbacks left pending by an earlier test are dropped so that they cannot fire into this
		// one.
		CallbackRegistry.pendingList = null;
		// Clearing the panel means the next panel shows up as a started activity, which tests can
		// read.
		PanelManager.setPanel(null);
	}

	@After
	public void stopPlatform() {
		// Stopping the stub after each test lets the next test's @Before start a fresh one.
		stub.stop();
	}

	/** What a new process of the game no longer holds: the transport's cookies (the session the stand-in would keep on act 1). */
	protected static void dropCookies() throws Exception {
		// The cookie jar is a private static field of the download engine, reached by reflection.
		// The lookup throws if the class or the field is not there.
		final Field jar = Class.forName("com.nd.b.download.DownloadEngine").getDeclaredField("cookies");
		jar.setAccessible(true);
		((CookieManager) jar.get(null)).getCookieStore().removeAll();
	}

	/** A picture a gallery hands out: the content address at which the content resolver serves a PNG of that size. */
	protected Uri galleryPicture(final int size) {
		final Uri picked = Uri.parse("content://media/external/images/media/7");
		final ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A blank size × size ARGB bitmap is encoded as PNG. PNG is lossless, so the quality
		// argument of 100 has no effect on the bytes.
		Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// The content resolver hands these bytes to whoever opens the URI, as a gallery's picture
		// would.
		shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
		return picked;
	}

	/** Runs the main looper (its clock moving with the time waited) until the condition holds, for five seconds at most. */
	protected static void waitFor(final BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds, each sleeping 10 ms of real time and advancing the looper clock by
		// 10 ms, which gives 5 seconds. Background threads get real time to answer while posted
		// main-thread work and delayed messages run.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
		}
		// Checked once more after the loop, so a timeout fails with "timed out" instead of passing
		// silently.
		assertTrue("timed out", condition.getAsBoolean());
	}
}
