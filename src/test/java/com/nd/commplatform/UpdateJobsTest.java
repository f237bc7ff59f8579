package com.nd.commplatform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.service.NdNewMessageNotification;
import com.nd.commplatform.versionupdate.ND2VersionUpdateService;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** Version update and the new-message service, each from its public call, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest extends SdkTestCase {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final Object[] result = new Object[2];
	private final NdCallbackListener listener = new NdCallbackListener() {
		@Override
		public void onResult(final int code, final Object data) {
			result[0] = code;
			result[1] = data;
		}
	};

	/** The stand-in's current release of this app: version 2, MustUpdate as given, its package under /files/. */
	private byte[] release(final String mustUpdate) throws Exception {
		final byte[] apk = new byte[30000];
		new java.util.Random(7).nextBytes(apk);
		stub.files.put("game.apk", apk);
		stub.releases.put(app.getPackageName(), new JSONObject().put("AppName", "Pet").put("AppVersion", "2")
				.put("MustUpdate", mustUpdate).put("SoftSize", String.valueOf(apk.length)).put("UpdateUrl", stub.url() + "/files/game.apk"));
		return apk;
	}

	/** Checks for an update and returns the prompt it shows, or null once the listener heard of none. */
	private AlertDialog check() throws InterruptedException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowAlertDialog.reset();
		result[0] = null;
		NdCommplatform.syncAppData(activity, listener);
		waitFor(() -> result[0] != null || ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(final AlertDialog dialog, final int button) {
		dialog.getButton(button).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void checkForUpdate() throws Exception {
		assertEquals(null, check());
		assertEquals(Arrays.asList(0, 0), Arrays.asList(result));

		release("1");
		AlertDialog optional = check();
		assertEquals("Version 2 (29.30KB) is available. Update now?", shadowOf(optional).getMessage().toString());
		click(optional, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList(0, 3), Arrays.asList(result));

		release("2");
		AlertDialog forced = check();
		assertTrue(shadowOf(forced).getMessage().toString().contains("must be installed"));
		click(forced, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList(0, 2), Arrays.asList(result));
	}

	@Test
	public void updateDownloadsAndOpensTheInstaller() throws Exception {
		final byte[] apk = release("1");
		ShadowProcess.setPid(4242);
		click(check(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList(0, 5), Arrays.asList(result));
		final Intent start = shadowOf(app).getNextStartedService();
		assertEquals(ND2VersionUpdateService.class.getName(), start.getComponent().getClassName());
		final File file = new File(Environment.getExternalStorageDirectory(), "ndcommplatform/downapp/Pet_2.apk");
		Robolectric.buildService(ND2VersionUpdateService.class, start).create().startCommand(0, 1);

		final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> notifications.getActiveNotifications().length == 1 && notifications.getActiveNotifications()[0].getNotification().icon == android.R.drawable.stat_sys_download_done);
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		final Notification done = shadowOf(notifications).getNotification(4242);
		final TextView name = done.contentView.apply(app, null).findViewById(org.selvano.gamedata.R.id.nd3_softwareName_txt);
		assertEquals("Pet downloaded, tap to install", name.getText().toString());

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
		CommPlatformFacade.fetchRankings(app, listener);
		waitFor(() -> result[0] != null);
		CommPlatformFacade.loginByAccount("amy", "secret", "Amy", false, app, new LoginCallback(PlatformCore.getInstance(), app));
		waitFor(() -> AppConfig.loggedIn);
		stub.messages.add(new JSONObject().put("From", "1").put("To", AppConfig.uin).put("MsgId", "1").put("Content", "hi").put("SendTime", "").put("State", "0"));
		final ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.baseActivity = new ComponentName(app, Activity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(top));

		final Intent start = shadowOf(app).getNextStartedService();
		assertEquals(NdNewMessageNotification.class.getName(), start.getComponent().getClassName());
		final NdNewMessageNotification service = Robolectric.buildService(NdNewMessageNotification.class, start).create().startCommand(0, 1).get();
		Thread.sleep(5000); // the first poll comes five seconds after the start
		waitFor(() -> NdNewMessageNotification.getLastMessageCounts() != null);
		assertArrayEquals(new int[] { 1, 0 }, NdNewMessageNotification.getLastMessageCounts());
		final java.util.List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl) shadowOf((WindowManager) service.getSystemService(Context.WINDOW_SERVICE))).getViews();
		final TextView text = windows.get(windows.size() - 1).findViewById(org.selvano.gamedata.R.id.nd3_message_count);
		assertEquals("1 new messages", text.getText().toString());
		service.onDestroy();
	}
}
