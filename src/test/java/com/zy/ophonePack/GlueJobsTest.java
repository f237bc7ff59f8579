/*
 * Runs the glue between the game and the two SDKs, starting from the launcher activity, with
 * SdkTestCase's platform stub and LaunchTest's offer-wall stub behind it. start imitates a fresh
 * process by emptying the singleton score and achievement stores and the static app list before
 * LaunchTest.startApp. stop shuts the app and clears NdSdkHelper's busy flag. Tests drive helper
 * calls, follow the activities they record, answer the dialogs they show, and check toasts, files
 * and what the stubs hold. MidpTestRunner and native graphics let the game screen actually draw,
 * which gameCorner reads.
 */
package com.zy.ophonePack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.SdkTestCase;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.base.LoginRequest;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.service.NdNewMessageNotification;
import com.nd.dianjin.activity.OfferAppActivity;
import com.nd.dianjin.webservice.DataModel;
import com.nd.dianjin.webservice.ServiceRequest;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Vector;

import javax.microedition.lcdui.CwaActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.selvano.gamedata.LaunchTest;
import org.selvano.gamedata.MidpTestRunner;
import org.selvano.gamedata.PetKing5;
import org.selvano.gamedata.R;

/** The glue's jobs, each from the launcher activity's start against both stand-ins. */
@RunWith(MidpTestRunner.class)
@Config(shadows = GlueJobsTest.ExitGuard.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlueJobsTest extends SdkTestCase {
	/**
	 * One helper instance serves the whole test, so its listener and pending callbacks carry over
	 * between calls.
	 */
	final NdSdkHelper helper = NdSdkHelper.getInstance();
	/**
	 * Kept so that stop and closesCleanly can drive the launcher through its own teardown.
	 */
	ActivityController<? extends PetKing5> controller;
	/**
	 * The pay screen's controller, kept so a test can pause, stop and destroy it.
	 */
	ActivityController<DianJinActivity> pay;

	/** CwaActivity.onDestroy ends the process: here the activity's own part runs and the exit is only noted. */
	@Implements(CwaActivity.class)
	public static class ExitGuard extends ShadowActivity {
		static boolean exited;
		@RealObject
		CwaActivity real;

		@Implementation
		protected void onDestroy() {
			// Calls Activity.onDestroy directly, past the shadow, so the activity's normal
			// teardown still happens before the exit is recorded.
			reflector(ActivityDirect.class, real).onDestroy();
			exited = true;
		}
	}

	@ForType(Activity.class)
	interface ActivityDirect {
		@Direct
		void onDestroy();
	}

	/** The game's callback: what it was told. */
	static final class Told implements ResultCallback {
		/**
		 * The text "success id" from the last onResult.
		 */
		String result;
		/**
		 * Set by onBegin. entersThePlatformCentreAndComesBackToTheGame expects it to be set once
		 * the centre is left.
		 */
		boolean back;

		public void onResult(boolean success, String id) {
			result = success + " " + id;
		}

		public void onBegin() {
			back = true;
		}

		public void onEnd() {
		}
	}

	/** A listener that keeps the code it is answered with in code[0]. */
	static NdCallbackListener answer(int[] code) {
		// Preset to 1 so that a wait for 0 cannot pass on the array's initial value before the
		// answer arrives.
		code[0] = 1;
		return new NdCallbackListener() {
			public void onResult(int c, Object data) {
				code[0] = c;
			}
		};
	}

	/** Each start is a new process, whose stores hold only what they load. */
	PetKing5 start() throws Exception {
		// The stores are singletons that survive between starts in one JVM, so their lists are
		// replaced and the next start holds only what it loads from its files.
		ReflectionHelpers.setField(ScoreStore.getInstance(), "entries", new Vector());
		ReflectionHelpers.setField(AchievementManager.getInstance(), "achievements", new Vector());
		DataModel.allAppInfoList.clear();
		controller = LaunchTest.startApp();
		return controller.get();
	}

	@After
	public void stop() throws Exception {
		LaunchTest.stopApp();
		// Cleared so that a task a test left unfinished cannot block the next test's calls.
		NdSdkHelper.busy = false;
	}

	@Test
	public void startsWithBothSdksInitialisedAndChecksForUpdate() throws Exception {
		// A release newer than the app itself with MustUpdate 1, so the update check during start
		// shows the optional prompt.
		stub.releases.put("org.selvano.gamedata", new JSONObject().put("AppVersion", "9.0").put("UpdateUrl", stub.url() + "/files/app.apk").put("MustUpdate", "1"));
		start();
		// Both SDKs were initialised during start.
		assertEquals(5285, ServiceRequest.getAppId());
		assertEquals("YOUR_APP_ID", ServiceRequest.getAppKey());
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Declining ends the check, after which the helper has no callbacks waiting.
		waitFor(() -> helper.pendingCallbacks.isEmpty());
	}

	/** The game asks to pay; the offer wall's pay screen opens and shows the balance. */
	DianJinActivity openPayScreen(PetKing5 app) throws Exception {
		// The payment marks the helper busy until its result is delivered.
		helper.startPayment("sword", 2, 1.5, "Sword", "a sharp sword");
		assertTrue(NdSdkHelper.isBusy());
		pay = Robolectric.buildActivity(DianJinActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		DianJinActivity screen = pay.get();
		// The offer-wall stub holds no credit, so the balance reads 0.0.
		waitFor(() -> "0.0".equals(((TextView) screen.findViewById(R.id.dianjin_balance_text)).getText().toString()));
		return screen;
	}

	static AlertDialog dialogSaying(String message) throws Exception {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void paysThroughTheOfferWallScreenUnpaid() throws Exception {
		Told told = new Told();
		helper.setListener(told);
		DianJinActivity screen = openPayScreen(start());
		assertEquals("Sword", ((TextView) screen.findViewById(R.id.dianjin_user_name_view)).getText().toString());
		screen.findViewById(R.id.dianjin_pay_button).performClick();
		// The zero balance cannot pay.
		dialogSaying(screen.getString(R.string.dianjin_not_enough_balance));
		screen.findViewById(R.id.dianjin_third_action_button).performClick();
		// The third action button asks to leave, and confirming finishes the screen.
		dialogSaying(screen.getString(R.string.dianjin_exit_message)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(screen::isFinishing);
		pay.pause().stop().destroy();
		// The game is told the payment failed for item sword, and the helper is free again.
		assertEquals("false sword", told.result);
		assertFalse(NdSdkHelper.isBusy());
	}

	@Test
	public void offerWallListsTheStandInsApps() throws Exception {
		DianJinActivity screen = openPayScreen(start());
		// Added only now, so the single app in the list is the one fetched when the wall opens.
		LaunchTest.offerWall.addApp("Alpha", "first app", "example.alpha", 5);
		screen.findViewById(R.id.dianjin_action_button).performClick();
		OfferAppActivity wall = Robolectric.buildActivity(OfferAppActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		ListView list = (ListView) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("Alpha", ((TextView) list.getAdapter().getView(0, null, list).findViewById(10004)).getText().toString());
	}

	/** The banner shows the stand-in's app; its overlay's 立刻赚取 button downloads the app and hands it to the installer. */
	@Test
	public void downloadsAnOfferAppFromTheBanner() throws Exception {
		PetKing5 app = start();
		LaunchTest.offerWall.addApp("Beta", "second app", "example.beta", 5);
		DianJinActivity screen = openPayScreen(app);
		// The banner's data has arrived.
		waitFor(() -> DataModel.allAppInfoList.size() == 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the banner's next flip
		ViewGroup banner = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.dianjin_banner_layout)).getChildAt(0);
		// Touching the banner opens an overlay as its second child, and the overlay's first child
		// is the install button.
		banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		Button install = (Button) ((ViewGroup) banner.getChildAt(1)).getChildAt(0);
		assertEquals("立刻赚取", install.getText().toString());
		install.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent installer = shadowOf(screen).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The file the installer is pointed at holds the stub's package body for that app.
		assertEquals("apk example.beta Beta", new String(Files.readAllBytes(new File(installer.getData().getPath()).toPath()), "UTF-8"));
	}

	/** The game adds a score and unlocks an achievement: each is toasted and saved. */
	static void scoreAndAchievement() throws Exception {
		NdSdkHelper.addScore("board-1", 120, null);
		waitFor(() -> "获得120积分".equals(ShadowToast.getTextOfLatestToast()));
		NdSdkHelper.unlockAchievement("first-win", "首胜");
		waitFor(() -> "解锁成就:首胜".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void addsScoreAndUnlocksAchievementKeptForTheNextStart() throws Exception {
		PetKing5 app = start();
		scoreAndAchievement();
		// Both values are written to files in the app's files directory.
		assertTrue(new File(app.getFilesDir(), "score").length() > 0);
		assertTrue(new File(app.getFilesDir(), "achievement").length() > 0);
		LaunchTest.stopApp();
		start();
		// After the fresh start, the stores that start emptied hold the score and the achievement
		// again, loaded from those files.
		assertEquals(120, ((ScoreEntry) ScoreStore.getInstance().getDirtyEntries().get(0)).getValue());
		assertEquals("first-win", ((KeyHolder) AchievementManager.getInstance().getPendingAchievements().get(0)).getKey());
	}

	/** Signs a new account in on the platform, as its login screen does; returns its uin. */
	static String signIn(PetKing5 app) throws Exception {
		int[] code = new int[1];
		CommPlatformFacade.fetchRankings(app, answer(code)); // the session the login screen opens first
		waitFor(() -> code[0] == 0);
		CommPlatformFacade.loginByAccount("ann", "ann-pw", null, false, app, answer(code));
		waitFor(() -> code[0] == 0 && NdSdkHelper.isLoggedIn());
		return AppConfig.uin;
	}

	@Test
	public void uploadsAfterLoggingInAndTheStandInRanksAndHolds() throws Exception {
		PetKing5 app = start();
		String uin = signIn(app);
		int[] code = new int[1];
		// Signs in again with both remember options set, so the next start can sign in on its own.
		new LoginRequest().requestLogin("ann", "ann-pw", true, true, app, answer(code)); // remembered
		waitFor(() -> code[0] == 0);
		LaunchTest.stopApp();
		// Clears the static config, leaving it as a new process would have it.
		AppConfig.reset();
		AppConfig.sessionId = null;
		start();
		scoreAndAchievement();
		helper.uploadScoreOrAchievements();
		dialogSaying("累积了120积分并解锁了1个成就，是否上传？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Both uploads succeed, and a toast saying a login is needed was also shown along the way.
		waitFor(() -> ShadowToast.showedToast("积分上传成功") && ShadowToast.showedToast("成功提交了1个成就"));
		assertTrue(ShadowToast.showedToast("上传需要先登录"));
		// The stub ranks 120 for this uin on board-1 under 106632 and holds the achievement for
		// the same uin.
		assertEquals(120L, (long) stub.scores.get("106632/board-1").get(uin));
		assertTrue(stub.achievements.get("106632/" + uin).containsKey("first-win"));
	}

	/** The colour of the game screen's top left corner, as it is drawn now. */
	static int gameCorner() {
		// Renders the game view, the root layout's first child, into a bitmap and reads a pixel
		// near its corner.
		View game = CwaActivity.rootLayout.getChildAt(0);
		Bitmap shot = Bitmap.createBitmap(game.getWidth(), game.getHeight(), Bitmap.Config.ARGB_8888);
		game.draw(new Canvas(shot));
		return shot.getPixel(2, 2);
	}

	/** Opens the platform page the app asked for and leaves it; returns the page's title. */
	static String openAndLeave(PetKing5 app) throws Exception {
		// Builds the requested page's activity from the recorded start, reads its title, and then
		// destroys it, which returns control to the game.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		ActivityController<SNSControlCenterActivity> centre = Robolectric.buildActivity(SNSControlCenterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		String title = ((TextView) centre.get().findViewById(R.id.nd3_title_bar_title)).getText().toString();
		centre.pause().stop().destroy();
		return title;
	}

	@Test
	public void entersThePlatformCentreAndComesBackToTheGame() throws Exception {
		PetKing5 app = start();
		signIn(app);
		Told told = new Told();
		helper.setListener(told);
		// The colour before entering, for comparison after the return.
		int menu = gameCorner();
		helper.enterPlatform();
		waitFor(() -> gameCorner() == Color.BLACK); // the wait screen
		openAndLeave(app);
		// Leaving the centre calls onBegin on the game's listener and clears busy. The game screen
		// then returns to its earlier colour.
		assertTrue(told.back);
		assertFalse(NdSdkHelper.isBusy());
		waitFor(() -> gameCorner() == menu);
	}

	@Test
	public void invitesSharesAndShowsThePromotion() throws Exception {
		PetKing5 app = start();
		signIn(app);
		helper.inviteFriends();
		// inviteFriends opens the invite page, and share opens the page titled
		// nd3_app_feedback_title.
		assertEquals(app.getString(R.string.nd3_invite_friend), openAndLeave(app));
		assertFalse(NdSdkHelper.isBusy());
		helper.share();
		assertEquals(app.getString(R.string.nd3_app_feedback_title), openAndLeave(app));
		assertFalse(NdSdkHelper.isBusy());
		// With a promotion text stored for 106632 on the stub, opening the user centre shows it as
		// a dialog and toasts the invite and share entries.
		stub.promotions.put("106632", "双倍积分");
		helper.openUserCenter();
		dialogSaying("双倍积分");
		assertTrue(ShadowToast.showedToast("邀请好友") && ShadowToast.showedToast("分享到第三方平台"));
	}

	@Test
	public void closesCleanly() throws Exception {
		PetKing5 app = start();
		// Destroying the launcher reaches CwaActivity.onDestroy, which ExitGuard records, and
		// stops the new-message service.
		controller.pause().stop().destroy();
		assertTrue(ExitGuard.exited);
		Intent stopped = shadowOf(app).getNextStoppedService();
		assertEquals(NdNewMessageNotification.class.getName(), stopped.getComponent().getClassName());
	}
}
