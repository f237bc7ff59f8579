/*
 * Drives the version-update check and the new-message service through their public entry points
 * against SdkTestCase's stub server. Robolectric shadows supply the storage state, network type,
 * dialogs, notifications and windows. The update tests share one path. release publishes a package
 * on the stub, and check calls syncAppData and returns the prompt it shows. A button click reports
 * a pair of codes into heard, and accepting starts ND2VersionUpdateService, which update builds by
 * hand. Downloads land on disk, so resume behaviour depends on what an earlier step wrote to the
 * same file.
 */
package com.nd.commplatform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.ErrorListener;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.entry.NdNewAppVersionInfo;
import com.nd.commplatform.service.NdNewMessageNotification;
import com.nd.commplatform.versionupdate.ND2VersionUpdateService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Version update and the new-message service, each from its public call, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest extends SdkTestCase {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** The stand-in's current release of this app: version 2, MustUpdate as given, its package under /files/. */
	private byte[] release(final String mustUpdate) throws Exception {
		// 30000 bytes is 29.296875 KiB, which the prompt rounds to 29.30KB.
		final byte[] apk = new byte[30000];
		new Random(7).nextBytes(apk);
		stub.files.put("game.apk", apk);
		// AppName and AppVersion also name the downloaded file, Pet_2.apk.
		stub.releases.put(app.getPackageName(), new JSONObject().put("AppName", "Pet").put("AppVersion", "2")
				.put("MustUpdate", mustUpdate).put("SoftSize", String.valueOf(apk.length)).put("UpdateUrl", stub.url() + "/files/game.apk"));
		return apk;
	}

	/** Checks for an update and returns the prompt it shows, or null once the listener heard of none. */
	private AlertDialog check() throws InterruptedException {
		// Storage must be mounted; otherwise the check stops at once with (0, 1), as checkOutcomes
		// shows.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowAlertDialog.reset();
		// Cleared so that the wait below cannot end on a previous check's answer.
		heard[0] = null;
		NdCommplatform.syncAppData(activity, caller);
		// The wait ends either way: a dialog appears when an update exists, or the listener
		// answers when there is none.
		waitFor(() -> heard[0] != null || ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(final AlertDialog dialog, final int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void checkForUpdate() throws Exception {
		// With no release published, there is no prompt and the answer is (0, 0).
		assertEquals(null, check());
		assertEquals(Arrays.asList(0, 0), Arrays.asList(heard));

		// MustUpdate 1 is an optional update, and declining it reports (0, 3).
		release("1");
		AlertDialog optional = check();
		assertEquals("有新版本2（29.30KB），是否现在更新？", shadowOf(optional).getMessage().toString());
		click(optional, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList(0, 3), Arrays.asList(heard));

		// MustUpdate 2 is forced. Its message asks the user to install before continuing, and
		// declining reports (0, 2).
		release("2");
		AlertDialog forced = check();
		assertTrue(shadowOf(forced).getMessage().toString().contains("才能继续"));
		click(forced, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList(0, 2), Arrays.asList(heard));
	}

	/** Accepts the update the check offers, and starts the update service as Android does. */
	private void update() throws InterruptedException {
		// Accepting reports (0, 5) and starts the update service.
		click(check(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList(0, 5), Arrays.asList(heard));
		final Intent start = shadowOf(app).getNextStartedService();
		assertEquals(ND2VersionUpdateService.class.getName(), start.getComponent().getClassName());
		// Robolectric only records the start intent, so the service is created and started here
		// from that intent.
		Robolectric.buildService(ND2VersionUpdateService.class, start).create().startCommand(0, 1);
	}

	/** A download cut short of the length its reply announced is not installed; the next try resumes from what is on disk. */
	@Test
	public void updateDownloadsAndOpensTheInstaller() throws Exception {
		final byte[] apk = release("1");
		final HttpServer cut = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		cut.createContext("/", exchange -> { // announces the whole package, sends a third and drops the connection
			exchange.sendResponseHeaders(200, apk.length);
			exchange.getResponseBody().write(apk, 0, 10000);
			exchange.close();
		});
		cut.start();
		final String url = stub.releases.get(app.getPackageName()).getString("UpdateUrl");
		stub.releases.get(app.getPackageName()).put("UpdateUrl", "http://127.0.0.1:" + cut.getAddress().getPort() + "/game.apk");
		// The fixed pid is the key under which the service files its download and also its
		// notification id, so both can be looked up by 4242.
		ShadowProcess.setPid(4242);
		final File file = new File(Environment.getExternalStorageDirectory(), "ndcommplatform/downapp/Pet_2.apk");
		update();
		// Waits until the cut transfer has written its 10000 bytes and the job under pid 4242 has
		// no open connection left.
		waitFor(() -> file.length() == 10000 && DownloadManager.getConnection((Integer) ND2VersionUpdateService.pendingDownloads.get(4242)) == null);
		shadowOf(Looper.getMainLooper()).idle();
		cut.stop(0);
		final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The transfer fell short of the announced 30000 bytes, so no completion notification was
		// posted.
		assertEquals(0, notifications.getActiveNotifications().length); // nothing to install

		// The second try uses the stub's full package and resumes from the 10000 bytes already on
		// disk.
		stub.releases.get(app.getPackageName()).put("UpdateUrl", url);
		update();
		// The download is done when the single notification switches to the system download-done
		// icon.
		waitFor(() -> notifications.getActiveNotifications().length == 1 && notifications.getActiveNotifications()[0].getNotification().icon == android.R.drawable.stat_sys_download_done);
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		final Notification done = shadowOf(notifications).getNotification(4242);
		final TextView name = done.contentView.apply(app, null).findViewById(org.selvano.gamedata.R.id.nd3_softwareName_txt);
		assertEquals("Pet下载完成，点击安装", name.getText().toString());

		// Sending the notification's intent opens the package installer on the downloaded file and
		// removes the notification.
		done.contentIntent.send();
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		final Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(file.getPath(), install.getData().getPath());
		assertEquals(0, notifications.getActiveNotifications().length);
	}

	@Test
	public void newMessageServiceShowsTheUnreadCount() throws Exception {
		// A first request opens a session before the account login.
		CommPlatformFacade.fetchRankings(app, caller);
		waitFor(() -> heard[0] != null);
		CommPlatformFacade.loginByAccount("amy", "secret", "Amy", false, app, new LoginCallback(PlatformCore.getInstance(), app));
		waitFor(() -> AppConfig.loggedIn);
		// One unread message, with State 0, addressed to the signed-in uin.
		stub.messages.add(new JSONObject().put("From", "1").put("To", AppConfig.uin).put("MsgId", "1").put("Content", "hi").put("SendTime", "").put("State", "0"));
		// The app's own activity is reported as the top running task for the service to see.
		final ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.baseActivity = new ComponentName(app, Activity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(top));

		// The login started the message service, which is created and started here from that
		// recorded intent.
		final Intent start = shadowOf(app).getNextStartedService();
		assertEquals(NdNewMessageNotification.class.getName(), start.getComponent().getClassName());
		final NdNewMessageNotification service = Robolectric.buildService(NdNewMessageNotification.class, start).create().startCommand(0, 1).get();
		Thread.sleep(5000); // the first poll comes five seconds after the start
		waitFor(() -> NdNewMessageNotification.getLastMessageCounts() != null);
		// The single message above is counted in the first slot.
		assertArrayEquals(new int[] { 1, 0 }, NdNewMessageNotification.getLastMessageCounts());
		// The count is shown in a window the service adds through the window manager, and the
		// newest added view is taken.
		final ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) service.getSystemService(Context.WINDOW_SERVICE));
		final View window = windows.getViews().get(windows.getViews().size() - 1);
		assertEquals("您有1条新消息", ((TextView) window.findViewById(org.selvano.gamedata.R.id.nd3_message_count)).getText().toString());
		window.performClick(); // tapping the window hides it and opens the centre's message tab
		assertEquals(SNSControlCenterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(!windows.getViews().contains(window));
		// Destroyed by hand, since buildService does not end the service by itself.
		service.onDestroy();
	}

	/** The prompt's text for an update of the given kind (1 optional, 2 forced) and size, on Wi-Fi or not. */
	private String prompt(final int kind, final int size, final boolean wifi) {
		// Sets whether Wi-Fi is connected, then asks PlatformCore for the prompt directly. kind is
		// passed through setVersionCode and size through setUpdateType, and the message of the
		// latest dialog is returned.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		final NdNewAppVersionInfo info = new NdNewAppVersionInfo();
		info.setVersionName("2");
		info.setVersionCode(kind);
		info.setUpdateType(size);
		PlatformCore.showUpdateDialog(PlatformCore.getInstance(), info, activity, caller);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void updatePromptWarnsOfLargeOrUnknownSizesOffWifi() {
		// 20 × 1024 × 1024 bytes shows as 20.00MB, and off Wi-Fi the optional prompt adds a
		// warning.
		assertEquals("有新版本2（20.00MB），当前不是Wi-Fi网络，是否现在更新？", prompt(1, 20 * 1024 * 1024, false));
		assertEquals("有新版本2（20.00MB），是否现在更新？", prompt(1, 20 * 1024 * 1024, true));
		// One byte less still rounds to 20.00MB, yet off Wi-Fi the forced prompt carries no
		// warning. A size of -1 drops the size: it warns off Wi-Fi and shows neither on Wi-Fi.
		assertEquals("需要安装新版本2（20.00MB）才能继续", prompt(2, 20 * 1024 * 1024 - 1, false));
		assertEquals("需要安装新版本2才能继续，当前不是Wi-Fi网络", prompt(2, -1, false));
		assertEquals("有新版本2，是否现在更新？", prompt(1, -1, true));
	}

	@Test
	public void checkOutcomes() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// The answer arrives before syncAppData returns, so no wait is needed.
		NdCommplatform.syncAppData(activity, caller);
		assertEquals(Arrays.asList(0, 1), Arrays.asList(heard)); // no SD card

		release("2");
		// With a Notify text, the check first shows that text as a notice dialog.
		stub.releases.get(app.getPackageName()).put("Notify", "Faster battles");
		AlertDialog notice = check();
		assertEquals("Faster battles", shadowOf(notice).getMessage().toString());
		notice.cancel(); // dismissing the notice still leads to the prompt
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("需要安装新版本2（29.30KB）"));

		// With the stub stopped, the check fails: no dialog and (-2, 4).
		stub.stop();
		assertEquals(null, check());
		assertEquals(Arrays.asList(-2, 4), Arrays.asList(heard)); // the check failed
	}

	/** Downloads the stand-in's package into file, as the update service does; returns the file's bytes. */
	private byte[] download(final File file) throws Exception {
		final boolean[] done = { false };
		final DownloadHandler handler = new DownloadHandler();
		handler.setErrorListener((ErrorListener) id -> done[0] = true);
		// The manager instance is created before the static download call.
		DownloadManager.getInstance();
		DownloadManager.download(stub.url() + "/files/game.apk", file.getPath(), handler, app);
		// The listener's call is the signal that the job has ended.
		waitFor(() -> done[0]);
		return Files.readAllBytes(file.toPath());
	}

	@Test
	public void downloadResumesOneByteBeforeWhatIsOnDisk() throws Exception {
		final byte[] apk = release("1");
		final File file = new File(app.getCacheDir(), "part/game.apk");
		assertArrayEquals(apk, download(file));

		// A hundred zero bytes replace the downloaded file, giving known content that tells kept
		// bytes from fetched ones.
		final byte[] kept = new byte[100];
		Files.write(file.toPath(), kept);
		final byte[] resumed = download(file);
		// Only 99 of the 100 bytes survive, because the resume starts one byte before the end of
		// the file, at offset 99. Everything after that comes from the server.
		assertArrayEquals(Arrays.copyOf(kept, 99), Arrays.copyOf(resumed, 99));
		assertArrayEquals(Arrays.copyOfRange(apk, 99, apk.length), Arrays.copyOfRange(resumed, 99, apk.length));
		assertEquals(apk.length, resumed.length);

		assertArrayEquals(resumed, download(file)); // complete already: only the last byte again
	}
}
