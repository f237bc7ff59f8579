/*
 * Drives the account flows of the login screen and the control centre end to end under
 * Robolectric, against the server behind the inherited stub field. Each test seeds stub with
 * accounts or platforms, reaches a screen through NdCommplatform.login, openCenter or feedback,
 * and then taps views by id. It waits on toasts, the title-bar progress bar or the presence of
 * views, and finally checks both what the screen shows and what stub recorded. The login callback
 * writes into the shared code array, and restartGame puts it back to 99 so a later wait can tell a
 * fresh answer from an old one. signIn followed by restartGame models a finished session and then
 * a new start of the game that keeps the saved login preferences but drops cookies and the session
 * id.
 */
package com.nd.commplatform;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.activity.SNSLoginActivity;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.friend3.FriendCache;
import com.nd.commplatform.res.StringIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.selvano.gamedata.R;


import stub.PlatformStub;

/**
 * The runner shadows activities, dialogs, toasts and web views. The app and stub fields and
 * waitFor are inherited from SdkTestCase.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends SdkTestCase {

	/**
	 * Holds the last result the login callback reported, in a one-element array so the lambdas can
	 * write to it. 99 means no answer yet: restartGame restores it, and waits such as code[0] !=
	 * 99 rely on that.
	 */
	private final int[] code = { 99 };

	/**
	 * Asks the platform to log in from a fresh host activity, then builds SNSLoginActivity from
	 * the intent that call started, because Robolectric never launches started activities by
	 * itself. It returns only once the screen's handshake has set serverTime again, the login
	 * button exists and the progress bar is hidden, so later taps do not land while the screen is
	 * busy.
	 */
	private ActivityController<SNSLoginActivity> openLogin() throws Exception {
		final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		NdCommplatform.login(game, c -> code[0] = c);
		// The login call starts the screen asynchronously. peek leaves the intent queued for
		// getNextStartedActivity below.
		waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		AppConfig.serverTime = null; // the screen's handshake answers it again, and ends the wait
		final ActivityController<SNSLoginActivity> login = Robolectric.buildActivity(SNSLoginActivity.class, shadowOf(game).getNextStartedActivity()).setup();
		waitFor(() -> AppConfig.serverTime != null && login.get().findViewById(R.id.login_button) != null
				&& login.get().findViewById(R.id.nd3_title_bar_progressbar).getVisibility() != View.VISIBLE);
		return login;
	}

	/** Logs in on the screen, keeping the password or not, then the game starts again. */
	private void signIn(final String account, final String password, final boolean remember) throws Exception {
		final ActivityController<SNSLoginActivity> login = openLogin();
		((CheckBox) login.get().findViewById(R.id.remember_password)).setChecked(remember);
		FriendCache.getInstance().unregister(); // loaded again once the sign-in's friend sync is answered
		logIn(login.get(), account, password);
		waitFor(() -> login.get().isFinishing() && FriendCache.getInstance().isLoaded()); // before the process ends
		// Releases the finished screen, so the next openLogin builds a new one.
		login.destroy();
		restartGame();
	}

	/** The game started again: no session, the login preferences kept. */
	private void restartGame() throws Exception {
		// Cookies go first, so no request from the new start carries the old session. sessionId is
		// also nulled explicitly after reset.
		dropCookies();
		AppConfig.reset();
		AppConfig.sessionId = null;
		// Back to the no-answer mark, so a test can wait for the callback of the next login.
		code[0] = 99;
	}

	/**
	 * Fills and submits the form without waiting. Callers then wait for the outcome they expect,
	 * such as a toast or the screen finishing.
	 */
	private void logIn(final Activity login, final String account, final String password) {
		((TextView) login.findViewById(R.id.account_input)).setText(account);
		((TextView) login.findViewById(R.id.password_input)).setText(password);
		login.findViewById(R.id.login_button).performClick();
	}

	/**
	 * A wrong password leaves the screen open, shows a toast and gives no session. The right
	 * password then finishes the screen and reports 0 to the callback.
	 */
	@Test
	public void logInWithAccountAndPassword() throws Exception {
		account("alice", "secret1");
		final ActivityController<SNSLoginActivity> login = openLogin();
		logIn(login.get(), "alice", "wrong");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertFalse(NdCommplatform.isLoggedIn());
		assertFalse(login.get().isFinishing());
		logIn(login.get(), "alice", "secret1");
		waitFor(() -> login.get().isFinishing());
		login.destroy();
		// 0 is the result every test here expects for a successful login.
		assertEquals(0, code[0]);
		assertTrue(NdCommplatform.isLoggedIn());
	}

	/**
	 * After a remembered sign-in and a restart, login must complete without starting any screen.
	 */
	@Test
	public void rememberedLoginIsSilent() throws Exception {
		account("alice", "secret1");
		signIn("alice", "secret1", true);
		final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		NdCommplatform.login(game, c -> code[0] = c);
		waitFor(() -> code[0] == 0);
		// Null means the game activity started nothing, so the saved credentials were used without
		// the login screen.
		assertNull(shadowOf(game).getNextStartedActivity());
		assertTrue(NdCommplatform.isLoggedIn());
		assertEquals(2, stub.sessions.size()); // a new handshake, on which alice signed in again
		// The session the client now holds is the one the server recorded as alice's latest, not
		// the first one.
		assertEquals(AppConfig.sessionId, stub.accounts.get("alice").lastSession);
	}

	@Test
	public void registerWithTheAgreement() throws Exception {
		final ActivityController<SNSLoginActivity> login = openLogin();
		final Activity screen = login.get();
		// On this screen the history button opens the register page. Its agreement link shows
		// non-empty text, and the title bar's left button returns to the form.
		screen.findViewById(R.id.history_button).performClick();
		waitFor(() -> screen.findViewById(R.id.nd3_account_register_agreement) != null);
		screen.findViewById(R.id.nd3_account_register_agreement).performClick();
		waitFor(() -> screen.findViewById(R.id.nd3_account_register_agreement_content) != null);
		assertTrue(((TextView) screen.findViewById(R.id.nd3_account_register_agreement_content)).getText().length() > 0);
		screen.findViewById(R.id.nd3_title_bar_button_left).performClick();
		waitFor(() -> screen.findViewById(R.id.nd3_account_register_complete) != null);
		register(screen, "bob2012");
		login.destroy();
		// Registration also signs in, so the callback got 0 and the nick name typed on the form
		// reached the server.
		assertEquals(0, code[0]);
		assertTrue(NdCommplatform.isLoggedIn());
		assertEquals("Bob", stub.accounts.get("bob2012").nickName);
	}

	/** The register page filled (password pass123, nick name Bob) and completed. */
	private void register(final Activity screen, final String account) throws Exception {
		((TextView) screen.findViewById(R.id.nd3_account_register_account)).setText(account);
		((TextView) screen.findViewById(R.id.nd3_account_register_password)).setText("pass123");
		((TextView) screen.findViewById(R.id.nd3_account_register_nickname)).setText("Bob");
		screen.findViewById(R.id.nd3_account_register_complete).performClick();
		// The screen finishing is the only sign of success this helper waits for.
		waitFor(screen::isFinishing);
	}

	@Test
	public void switchToASavedAccount() throws Exception {
		account("alice", "secret1");
		account("bob", "secret2");
		// Two sign-ins without remembering the password still leave both names in the saved
		// account list.
		signIn("alice", "secret1", false);
		signIn("bob", "secret2", false);
		final Activity screen = openLogin().get();
		// clear_button opens the saved-account dialog read below.
		screen.findViewById(R.id.clear_button).performClick();
		final ListView rows = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals(2, rows.getCount());
		// The test does not fix the row order, so bob's row is located by its item.
		final int bob = rows.getItemAtPosition(0).equals("bob") ? 0 : 1;
		// The row view is built from the adapter to reach its delete icon, which removes bob from
		// the list.
		rows.getAdapter().getView(bob, null, rows).findViewById(R.id.nd3_account_login_item_delete).performClick();
		waitFor(() -> rows.getCount() == 1);
		// Picking the one remaining row fills in the account field.
		shadowOf(rows).performItemClick(0);
		assertEquals("alice", ((TextView) screen.findViewById(R.id.account_input)).getText().toString());
		logIn(screen, "alice", "secret1");
		waitFor(screen::isFinishing);
		// The login name reported is the account's uin, not the name that was typed.
		assertEquals(stub.accounts.get("alice").uin, CommPlatformFacade.getLoginName());
		// A new start reads the saved list again, which shows that bob's removal was stored and
		// not only dropped from the dialog.
		restartGame();
		openLogin().get().findViewById(R.id.clear_button).performClick();
		assertEquals(1, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount()); // bob is no longer offered here
	}

	/**
	 * Taps a row of the most recent list dialog. The profile pickers open one dialog per step, so
	 * each call answers the newest one.
	 */
	private static void pick(final int row) {
		final ListView rows = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		shadowOf(rows).performItemClick(row);
	}

	/**
	 * Edits the nick name, sex, birth date and address, saves, then signs in again and reads the
	 * page back. The text shown before saving must equal what comes back from the server.
	 */
	@Test
	public void editTheProfile() throws Exception {
		final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		final Activity centre = moreTab(game);
		waitFor(() -> centre.findViewById(R.id.nd3_more_more_account) != null);
		centre.findViewById(R.id.nd3_more_more_account).performClick();
		waitFor(() -> centre.findViewById(R.id.nd3_more_info_nickname) != null && !busy(centre));
		((TextView) centre.findViewById(R.id.nd3_more_info_nickname)).setText("Ally");
		centre.findViewById(R.id.nd3_more_info_sex).performClick();
		// Row 1 of the sex dialog. The final match expects it to be shown as 女.
		pick(1);
		centre.findViewById(R.id.nd3_more_info_date).performClick();
		pick(20); // year, month, day
		// Rows count from zero: month row 2 and day row 4 give the -03-05 the final match expects.
		// The year is only checked to be four digits.
		pick(2);
		pick(4);
		centre.findViewById(R.id.nd3_more_info_address).performClick();
		pick(3); // a province, then its first city
		pick(0);
		// Captured before saving, so the reloaded page can be compared with exactly what was
		// displayed.
		final String shown = profile(centre);
		centre.findViewById(R.id.nd3_title_bar_button_right).performClick();
		waitFor(() -> centre.findViewById(R.id.nd3_more_more_account) != null);
		assertEquals("Ally", stub.accounts.get("alice").nickName);
		NdCommplatform.login(game, null); // signs in again (remembered), the profile is asked for anew
		// The wait also needs busy to be off, or the account item could be tapped while the centre
		// is still refreshing.
		waitFor(() -> NdCommplatform.isLoggedIn() && !busy(centre));
		centre.findViewById(R.id.nd3_more_more_account).performClick();
		waitFor(() -> centre.findViewById(R.id.nd3_more_info_nickname) != null && !busy(centre) && !profile(centre).isEmpty());
		assertEquals(shown, profile(centre));
		// The address part is only required to be non-empty, because which province row 3 names
		// depends on the data.
		assertTrue(shown, shown.matches("Ally\\|女\\|\\d{4}-03-05\\|.+"));
	}

	/** alice, remembered, signed in from the game, in the centre's More tab. */
	private Activity moreTab(final Activity game) throws Exception {
		account("alice", "secret1");
		signIn("alice", "secret1", true);
		// The saved credentials sign in without a screen, so no login activity needs building
		// here.
		NdCommplatform.login(game, null);
		waitFor(NdCommplatform::isLoggedIn);
		return centreMore(game);
	}

	/** The centre opened from the game, signed in, in its More tab. */
	private Activity centreMore(final Activity game) throws Exception {
		// openCenter only starts the centre. It is built here from that intent, because
		// Robolectric does not launch it.
		NdCommplatform.openCenter(game);
		final Activity centre = Robolectric.buildActivity(SNSControlCenterActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		waitFor(() -> centre.findViewById(R.id.nd3_more_layout) != null);
		// This tab button switches the centre to More.
		centre.findViewById(R.id.nd3_more_layout).performClick();
		return centre;
	}

	/**
	 * The title-bar progress bar is the only busy signal the tests read. Waits pair it with the
	 * presence of views so that taps land after loading.
	 */
	private static boolean busy(final Activity screen) {
		return screen.findViewById(R.id.nd3_title_bar_progressbar).getVisibility() == View.VISIBLE;
	}

	private static String profile(final Activity screen) {
		String shown = "";
		for (final int id : new int[] { R.id.nd3_more_info_nickname, R.id.nd3_more_info_sex, R.id.nd3_more_info_date, R.id.nd3_more_info_address }) {
			// A separator is added only once shown is non-empty, so empty leading fields collapse.
			// For example, fields '', '女', '', '' give '女', and four empty fields give '', which
			// the reload wait in editTheProfile relies on.
			shown += (shown.isEmpty() ? "" : "|") + ((TextView) screen.findViewById(id)).getText();
		}
		return shown;
	}

	/**
	 * Checks the latest toast right after the click, without waiting. The refusal must therefore
	 * be decided on the screen itself, before any request.
	 */
	private void refused(final View button, final int message) {
		button.performClick();
		assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginAndRegisterFieldsAreChecked() throws Exception {
		final Activity screen = openLogin().get();
		// An empty account is refused first. With an account but no password, the password message
		// follows.
		refused(screen.findViewById(R.id.login_button), StringIds.nd3AccountLoginTipAccount);
		((TextView) screen.findViewById(R.id.account_input)).setText("alice");
		refused(screen.findViewById(R.id.login_button), StringIds.nd3PasswordNull);
		screen.findViewById(R.id.history_button).performClick();
		waitFor(() -> screen.findViewById(R.id.nd3_account_register_complete) != null);
		final TextView account = screen.findViewById(R.id.nd3_account_register_account);
		((TextView) screen.findViewById(R.id.nd3_account_register_password)).setText("pass123");
		for (final String name : new String[] { "abc", "Abcd", "ab_cd", "a@b@c.cn", ".ab@c.cn", "ab@c.cn." }) {
			account.setText(name); // too short, upper case, a sign, two @, bad first and last characters
			refused(screen.findViewById(R.id.nd3_account_register_complete), StringIds.nd3SdkErrorAccountInvalid);
		}
		// From here on only the password is expected to fail, so this account must pass the
		// account check.
		account.setText("Ab.c@d.cn");
		// abc123 has 6 characters and abcdefghi1234 has 13; the third mixes in non-ASCII
		// characters. Each must bring the password message.
		for (final String password : new String[] { "abc123", "abcdefghi1234", "abc密码1234" }) {
			((TextView) screen.findViewById(R.id.nd3_account_register_password)).setText(password);
			refused(screen.findViewById(R.id.nd3_account_register_complete), StringIds.nd3SdkErrorPasswordInvalid);
		}
		// Nothing was registered, and no session exists.
		assertTrue(stub.accounts.isEmpty());
		assertFalse(NdCommplatform.isLoggedIn());
	}

	@Test
	public void refusedRememberedLoginForgetsThePasswordOnly() throws Exception {
		account("alice", "secret1");
		signIn("alice", "secret1", true);
		stub.accounts.get("alice").lastSession = "elsewhere"; // signed in on another phone since
		final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		NdCommplatform.login(game, c -> code[0] = c);
		// Waits for any answer, since the expected answer is a failure code and not 0.
		waitFor(() -> code[0] != 99);
		assertEquals(-2001, code[0]);
		assertFalse(NdCommplatform.isLoggedIn());
		// The refusal goes back to the game instead of opening the login screen.
		assertNull(shadowOf(game).getNextStartedActivity());
		final Activity screen = openLogin().get(); // the next login asks again, for alice
		assertEquals("alice", ((TextView) screen.findViewById(R.id.account_input)).getText().toString());
		// The name survives, but the password and the remember box were cleared.
		assertEquals("", ((TextView) screen.findViewById(R.id.password_input)).getText().toString());
		assertFalse(((CheckBox) screen.findViewById(R.id.remember_password)).isChecked());
	}

	@Test
	public void forgotPasswordPageNamesTheAccount() throws Exception {
		final Activity screen = openLogin().get();
		// Runs once with a name and once with an empty field. The empty round must load the page
		// with no usr query.
		for (final String account : new String[] { "alice", "" }) {
			((TextView) screen.findViewById(R.id.account_input)).setText(account);
			screen.findViewById(R.id.switch_link).performClick();
			waitFor(() -> screen.findViewById(R.id.web_container) != null);
			final WebView page = (WebView) ((ViewGroup) screen.findViewById(R.id.web_container)).getChildAt(0);
			assertEquals(stub.url() + "/web/password" + (account.isEmpty() ? "" : "?usr=" + account), shadowOf(page).getLastLoadedUrl()); // on the server the app is pointed at
			// The back key closes the web page. Waiting for its container to go away keeps the
			// second round from finding the old view.
			screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			waitFor(() -> screen.findViewById(R.id.web_container) == null);
		}
	}

	/** An account the stand-in knows, made as its own register act would. */
	private void account(final String name, final String password) throws Exception {
		// uin is 10000 plus the map size before adding, so in an empty map the first account gets
		// "10000" and the second "10001".
		stub.accounts.put(name, new PlatformStub.Account(String.valueOf(10000 + stub.accounts.size()), name, password, name));
	}

	/** The account centre's password page (1109) changes the password, and 账号安全 still reads 已设置密码; the next sign-in takes it and not the old one. */
	@Test
	public void passwordPageSavesANewPassword() throws Exception {
		final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		final Activity centre = securityPage(moreTab(game));
		// The check action opens the change-password page, since alice has a password.
		centre.findViewById(R.id.nd3_more_bind_check_action).performClick();
		waitFor(() -> centre.findViewById(R.id.nd3_more_password_new) != null);
		((TextView) centre.findViewById(R.id.nd3_more_password_old)).setText("secret1");
		((TextView) centre.findViewById(R.id.nd3_more_password_new)).setText("secret22");
		centre.findViewById(R.id.nd3_title_bar_button_right).performClick();
		waitFor(() -> centre.findViewById(R.id.nd3_more_password_new) == null);
		assertEquals(app.getString(StringIds.nd3SubmitSuccess), ShadowToast.getTextOfLatestToast());
		assertEquals(app.getString(StringIds.nd3MoreAccountPassword), passwordStatus(centre));
		restartGame();
		final ActivityController<SNSLoginActivity> login = openLogin(); // the remembered password was forgotten
		// A new toast is detected by count, because the latest toast text is still the one set by
		// the save above.
		final int toasts = ShadowToast.shownToastCount();
		logIn(login.get(), "alice", "secret1");
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertFalse(NdCommplatform.isLoggedIn());
		logIn(login.get(), "alice", "secret22");
		waitFor(() -> login.get().isFinishing());
		login.destroy();
		assertEquals(0, code[0]);
	}

	/** A third-party platform the stand-in lists: authType 1 takes an account and password, 2 a web page. */
	private void platform(final String id, final String name, final int authType) throws Exception {
		// Entries are raw JSON with the field names the client reads. The id is a string, while
		// AuthType is an int.
		stub.platforms.add(new org.json.JSONObject().put("PlatformId", id).put("PlatformName", name).put("AuthType", authType));
	}

	/** The login screen's web platform (1012) loads its sign-in page; the address the page sends bob on to signs him in, not the account the phone remembers. */
	@Test
	public void webPlatformSignsInThroughItsSignInPage() throws Exception {
		account("alice", "secret1");
		signIn("alice", "secret1", false); // the phone remembers her name, and her session key as the password
		account("bob", "secret2");
		platform("2", "web", 2);
		final Activity screen = openLogin().get();
		final ViewGroup icons = screen.findViewById(R.id.platform_icons);
		// Icons appear only after the platform list arrives, so the wait is for the single entry.
		waitFor(() -> icons.getChildCount() == 1);
		final int toasts = ShadowToast.shownToastCount();
		icons.getChildAt(0).performClick();
		waitFor(() -> screen.findViewById(R.id.third_web_container) != null && !busy(screen));
		final WebView page = (WebView) ((ViewGroup) screen.findViewById(R.id.third_web_container)).getChildAt(0);
		// The sign-in page comes from the server's /oauth/<id>/login address; here the id is 2.
		assertEquals(stub.url() + "/oauth/2/login", shadowOf(page).getLastLoadedUrl());
		// No toast may appear while the page opens.
		assertEquals(toasts, ShadowToast.shownToastCount());
		signInOnPage(page, "bob", "secret2");
		waitFor(screen::isFinishing);
		// The login name is bob's uin and the token is bob, so the account from the redirect won
		// over alice's saved one.
		assertEquals(stub.accounts.get("bob").uin, CommPlatformFacade.getLoginName());
		assertEquals("bob", CommPlatformFacade.getUserToken());
	}

	@Test
	public void bindPageBindsAndUnbindsAPlatform() throws Exception {
		platform("3", "mail", 1);
		final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		final Activity centre = moreTab(game);
		// As in securityPage, the recharge item of More opens 账号安全; the phone-number item there
		// opens the bind list.
		waitFor(() -> centre.findViewById(R.id.nd3_more_more_recharge) != null);
		centre.findViewById(R.id.nd3_more_more_recharge).performClick();
		waitFor(() -> centre.findViewById(R.id.nd3_more_account_bind_phonenumber) != null && !busy(centre));
		centre.findViewById(R.id.nd3_more_account_bind_phonenumber).performClick();
		waitFor(() -> centre.findViewById(R.id.nd3_account_other_login_unbinded_group) != null);
		final ViewGroup unbound = centre.findViewById(R.id.nd3_account_other_login_unbinded_group), bound = centre.findViewById(R.id.nd3_account_other_login_group);
		// The one platform starts out in the unbound group.
		assertEquals("mail", ((TextView) unbound.getChildAt(0).findViewById(R.id.nd3_name_id)).getText().toString());
		unbound.getChildAt(0).findViewById(R.id.nd3_thirdplatform_button).performClick();
		waitFor(() -> centre.findViewById(R.id.nd3_account_sina_account) != null);
		((TextView) centre.findViewById(R.id.nd3_account_sina_account)).setText("ally@mail.cn");
		((TextView) centre.findViewById(R.id.nd3_account_sina_password)).setText("mailpw");
		centre.findViewById(R.id.nd3_title_bar_button_right).performClick();
		// Success is reported in an AlertDialog, not a toast.
		waitFor(() -> !busy(centre) && ShadowDialog.getLatestDialog() instanceof AlertDialog);
		final AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
		// The message is built from the platform name, the bound account and the signed-in
		// account.
		assertEquals(app.getString(StringIds.nd3MoreAccountSetOtherLoginSuccess, "mail", "ally@mail.cn", "alice"), shadowOf(done).getMessage().toString());
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming moves the row from the unbound group to the bound group.
		waitFor(() -> bound.getChildCount() == 1 && unbound.getChildCount() == 0);
		// The server keys bindings by platform id.
		assertEquals("ally@mail.cn", stub.accounts.get("alice").bound.get("3"));
		bound.getChildAt(0).findViewById(R.id.nd3_thirdplatform_button).performClick(); // bound: asks to unbind
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming the unbind moves the row back and empties alice's bindings.
		waitFor(() -> bound.getChildCount() == 0 && unbound.getChildCount() == 1);
		assertTrue(stub.accounts.get("alice").bound.isEmpty());
	}

	/** 账号中心's service-account page (602) binds the account typed for alice, and says so; a blank account stays on the page. */
	@Test
	public void serviceAccountPageBindsTheAccount() throws Exception {
		final Activity centre = moreTab(Robolectric.buildActivity(Activity.class).setup().get());
		waitFor(() -> centre.findViewById(R.id.nd3_more_more_permission) != null);
		centre.findViewById(R.id.nd3_more_more_permission).performClick();
		waitFor(() -> centre.findViewById(R.id.nd3_account_bind_bind_account) != null && !busy(centre));
		// An empty account is refused before any request.
		refused(centre.findViewById(R.id.nd3_title_bar_button_right), StringIds.nd3AccountBindBindTipAccount);
		((TextView) centre.findViewById(R.id.nd3_account_bind_bind_account)).setText("ally.service");
		((TextView) centre.findViewById(R.id.nd3_account_bind_bind_password)).setText("servicepw");
		centre.findViewById(R.id.nd3_title_bar_button_right).performClick();
		waitFor(() -> app.getString(StringIds.nd3AccountBindBindComplete).equals(ShadowToast.getTextOfLatestToast()));
		// The server keeps the account under Content and the password under PhoneNum, keyed by
		// alice's uin.
		assertEquals("ally.service", stub.serviceAccounts.get(stub.accounts.get("alice").uin).getString("Content"));
		assertEquals("servicepw", stub.serviceAccounts.get(stub.accounts.get("alice").uin).getString("PhoneNum"));
	}

	/** The app centre's invite link (104): a platform bound there (1009) lists the others bound on it (3010), and an invite to one (116) reaches the stand-in. */
	@Test
	public void platformBoundToInviteListsItsOtherAccounts() throws Exception {
		platform("1", "weibo", 1);
		account("bob", "secret2");
		// bob already has this platform bound, so he shows up as another account on it.
		stub.accounts.get("bob").bound.put("1", "bob@weibo");
		final Activity centre = moreTab(Robolectric.buildActivity(Activity.class).setup().get());
		invitePlatforms(centre).getChildAt(0).performClick();
		waitFor(() -> centre.findViewById(R.id.bind_account_input) != null && !busy(centre));
		((TextView) centre.findViewById(R.id.bind_account_input)).setText("ally@weibo");
		((TextView) centre.findViewById(R.id.bind_password_input)).setText("weibopw");
		centre.findViewById(R.id.nd3_title_bar_button_right).performClick();
		// The wait is for an action button inside the list, because rows arrive after the list
		// view itself exists.
		waitFor(() -> centre.findViewById(R.id.nd3_friend_list) != null && centre.findViewById(R.id.nd3_friend_list).findViewById(R.id.nd3_user_action_btn) != null);
		assertEquals("ally@weibo", stub.accounts.get("alice").bound.get("1"));
		final ListView others = centre.findViewById(R.id.nd3_friend_list);
		assertEquals("bob", ((TextView) others.findViewById(R.id.nd3_name_id)).getText().toString());
		others.findViewById(R.id.nd3_user_action_btn).performClick();
		waitFor(() -> centre.findViewById(R.id.nd3_message_content) != null && !busy(centre));
		((TextView) centre.findViewById(R.id.nd3_message_content)).setText("Come and play");
		centre.findViewById(R.id.nd3_title_bar_button_right).performClick();
		waitFor(() -> app.getString(StringIds.nd3SubmitSuccess).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Come and play", stub.invites.get(0).getString("Content"));
		// Exactly one invite reached the server, addressed to bob's uin.
		assertEquals(stub.accounts.get("bob").uin, stub.invites.get(0).getString("To"));
	}

	/** The app centre tab's web page, the last view of its container. */
	private static View page(final Activity centre) {
		// Takes the last child, so with several views stacked the newest is returned. On an empty
		// container getChildAt(-1) gives null, which the callers' instanceof checks turn into a
		// further wait.
		final ViewGroup web = centre.findViewById(R.id.nd3_web_container);
		return web.getChildAt(web.getChildCount() - 1);
	}

	/** The More tab's item tapped. */
	private Activity tapMoreItem(final Activity centre, final int item) throws Exception {
		// Returns the same centre so that calls can be chained. The item is waited for because the
		// tab fills in after switching.
		waitFor(() -> centre.findViewById(item) != null);
		centre.findViewById(item).performClick();
		return centre;
	}

	/** 账号安全 (1102), from the More tab. */
	private Activity securityPage(final Activity centre) throws Exception {
		// In this centre the recharge item of More opens 账号安全.
		tapMoreItem(centre, R.id.nd3_more_more_recharge);
		// The status text must be non-empty, or a test could read it before the server's answer
		// has filled it.
		waitFor(() -> centre.findViewById(R.id.nd3_more_bind_check_action) != null && !busy(centre) && passwordStatus(centre).length() > 0);
		return centre;
	}

	private static String passwordStatus(final Activity screen) {
		return ((TextView) screen.findViewById(R.id.nd3_more_account_password_title)).getText().toString();
	}

	/** An account with a password, at a new start: 账号安全 reads 已设置密码 and its password button opens 修改密码 (1109). */
	@Test
	public void passwordStatusHoldsAtANewStart() throws Exception {
		final Activity centre = securityPage(moreTab(Robolectric.buildActivity(Activity.class).setup().get()));
		assertEquals(app.getString(StringIds.nd3MoreAccountPassword), passwordStatus(centre));
		centre.findViewById(R.id.nd3_more_bind_check_action).performClick();
		// Only the change page has the old-password field, which is how it is told apart from the
		// set page waited for in passwordSetOnTheSecurityPageShows.
		waitFor(() -> centre.findViewById(R.id.nd3_more_password_old) != null);
	}

	/** Just registered, 账号安全 reads 未设置密码; its 设置密码 page (1117) sets one, and back there it reads 已设置密码. */
	@Test
	public void passwordSetOnTheSecurityPageShows() throws Exception {
		final Activity screen = openLogin().get();
		screen.findViewById(R.id.history_button).performClick();
		waitFor(() -> screen.findViewById(R.id.nd3_account_register_complete) != null);
		register(screen, "carl2012");
		// centreMore is used here, not moreTab, because registration already signed carl in and
		// moreTab would sign alice in instead.
		final Activity centre = securityPage(centreMore(Robolectric.buildActivity(Activity.class).setup().get()));
		assertEquals(app.getString(StringIds.nd3MoreAccountNoSetPassword), passwordStatus(centre));
		centre.findViewById(R.id.nd3_more_bind_check_action).performClick();
		waitFor(() -> centre.findViewById(R.id.nd3_more_no_password_new) != null);
		((TextView) centre.findViewById(R.id.nd3_more_no_password_old)).setText("secret22");
		((TextView) centre.findViewById(R.id.nd3_more_no_password_new)).setText("secret22");
		centre.findViewById(R.id.nd3_title_bar_button_right).performClick();
		waitFor(() -> centre.findViewById(R.id.nd3_more_no_password_new) == null);
		assertEquals(app.getString(StringIds.nd3MoreAccountPassword), passwordStatus(centre));
		// The set page stored the new password on the server.
		assertEquals("secret22", stub.accounts.get("carl2012").password);
	}

	/** 选择服务器 → 确定 forgets the saved password: the next start asks for it on the login screen. */
	@Test
	public void selectServerForgetsTheSavedPassword() throws Exception {
		final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// The about item opens a dialog, and its positive button confirms.
		tapMoreItem(moreTab(game), R.id.nd3_more_more_about);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> app.getSharedPreferences("nd_login", 0).getString("password", null) == null); // a fresh read of what is saved
		restartGame();
		NdCommplatform.login(game, c -> code[0] = c);
		waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		// Login now starts the screen instead of completing silently.
		assertEquals(SNSLoginActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertFalse(NdCommplatform.isLoggedIn());
	}

	/** The share page (118) lists a bound platform whose access lapsed apart; its bind page (1116) refuses a wrong password and takes the right one, and the platform then shows as bound there and in 账号安全. */
	@Test
	public void sharePageBindsAPlatformAgain() throws Exception {
		account("alice", "secret1");
		account("bob", "secret2");
		platform("3", "mail", 1);
		// alice's mail binding names bob. lapsed holds "uin/platformId" keys, so with alice made
		// first this adds "10000/3".
		stub.accounts.get("alice").bound.put("3", "bob");
		stub.lapsed.add(stub.accounts.get("alice").uin + "/3");
		final Activity centre = sharePage(Robolectric.buildActivity(Activity.class).setup().get());
		final ViewGroup lapsed = centre.findViewById(R.id.nd3_unbind_third_account);
		// Exactly one lapsed platform row is expected.
		waitFor(() -> lapsed.getChildCount() == 1);
		lapsed.getChildAt(0).performClick();
		waitFor(() -> centre.findViewById(R.id.nd3_account_sina_account) != null);
		((TextView) centre.findViewById(R.id.nd3_account_sina_account)).setText("bob");
		((TextView) centre.findViewById(R.id.nd3_account_sina_password)).setText("wrong");
		final int toasts = ShadowToast.shownToastCount();
		centre.findViewById(R.id.nd3_title_bar_button_right).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > toasts && !busy(centre));
		// The wrong password brought a toast and left the binding lapsed.
		assertFalse(stub.lapsed.isEmpty());
		((TextView) centre.findViewById(R.id.nd3_account_sina_password)).setText("secret2");
		centre.findViewById(R.id.nd3_title_bar_button_right).performClick();
		waitFor(() -> !busy(centre) && ShadowDialog.getLatestDialog() instanceof AlertDialog);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The flow returns to the share page with the lapsed row hidden.
		waitFor(() -> centre.findViewById(R.id.nd3_share_account_switch) != null && !lapsed.isShown());
		assertTrue(stub.lapsed.isEmpty());
		assertEquals(app.getString(StringIds.nd3MoreAccountHasBind), boundStatus(centre));
	}

	/** A web platform on the share page (1118): the stand-in's sign-in page lets bob in, and the address it sends the browser on to binds him to alice. */
	@Test
	public void sharePageBindsAWebPlatformThroughItsSignInPage() throws Exception {
		account("alice", "secret1");
		account("bob", "secret2");
		platform("2", "web", 2);
		final Activity centre = sharePage(Robolectric.buildActivity(Activity.class).setup().get());
		final ViewGroup platforms = centre.findViewById(R.id.nd3_thirdplatform_layout);
		waitFor(() -> platforms.getChildCount() == 1);
		platforms.getChildAt(0).performClick();
		// signInOnPage reads the last loaded URL, so the newest web view must have loaded one.
		waitFor(() -> centre.findViewById(R.id.nd3_web_container) != null && page(centre) instanceof WebView && shadowOf((WebView) page(centre)).getLastLoadedUrl() != null);
		signInOnPage((WebView) page(centre), "bob", "secret2");
		waitFor(() -> centre.findViewById(R.id.nd3_share_account_switch) != null);
		// The binding on alice is keyed by platform id 2 and names bob.
		assertEquals("bob", stub.accounts.get("alice").bound.get("2"));
		assertEquals(app.getString(StringIds.nd3MoreAccountHasBind), boundStatus(centre));
	}

	/** alice (remembered) signed in from the game, and the share page (118) it opens, its platforms loaded. */
	private Activity sharePage(final Activity game) throws Exception {
		// signIn creates no account, so callers must add alice first.
		signIn("alice", "secret1", true);
		NdCommplatform.login(game, null);
		waitFor(NdCommplatform::isLoggedIn);
		// feedback opens the centre on the share page, built here from the intent it started.
		NdCommplatform.feedback(game);
		final Activity centre = Robolectric.buildActivity(SNSControlCenterActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		waitFor(() -> centre.findViewById(R.id.nd3_thirdplatform_layout) != null && !busy(centre));
		return centre;
	}

	/** 账号安全's other accounts (the bind page), from the centre's More tab: the status of its one bound platform. */
	private String boundStatus(final Activity centre) throws Exception {
		// Switches to More from the bottom bar first, since the caller may be on another page.
		centre.findViewById(R.id.nd3_bottom_layout).findViewById(R.id.nd3_more_layout).performClick();
		securityPage(centre).findViewById(R.id.nd3_more_account_bind_phonenumber).performClick();
		// Reads the status view found first, so the wait insists on exactly one bound row.
		waitFor(() -> centre.findViewById(R.id.nd3_account_other_login_group) != null && ((ViewGroup) centre.findViewById(R.id.nd3_account_other_login_group)).getChildCount() == 1);
		return ((TextView) centre.findViewById(R.id.nd3_thirdplatform_status)).getText().toString();
	}

	/** The browser's part on a platform's sign-in page: the page's address asked with an account and password, and the address it sends the browser on to handed to the page's own WebViewClient. */
	private static void signInOnPage(final WebView page, final String account, final String password) throws Exception {
		// The query is appended without encoding, so the account and password must be URL-safe and
		// the loaded URL must carry no query of its own.
		final java.net.HttpURLConnection asked = (java.net.HttpURLConnection) new java.net.URL(shadowOf(page).getLastLoadedUrl() + "?account=" + account + "&password=" + password).openConnection();
		// Redirects are not followed, so the Location header stays readable and can be handed to
		// the WebViewClient as the next address the page would load.
		asked.setInstanceFollowRedirects(false);
		shadowOf(page).getWebViewClient().onPageStarted(page, asked.getHeaderField("Location"), null);
	}

	/** A second visit to a platform bound with its access on the invite page (104) opens its invite list (3010) at once; the invite page (116) starts from the app's text. */
	@Test
	public void boundPlatformOpensItsInviteList() throws Exception {
		platform("1", "weibo", 1);
		account("bob", "secret2");
		final Activity centre = moreTab(Robolectric.buildActivity(Activity.class).setup().get());
		// The bindings are made after sign-in, just before the invite page is opened.
		stub.accounts.get("bob").bound.put("1", "bob@weibo");
		stub.accounts.get("alice").bound.put("1", "ally@weibo"); // bound on an earlier visit, as act 37 keeps it
		invitePlatforms(centre).getChildAt(0).performClick();
		waitFor(() -> centre.findViewById(R.id.nd3_friend_list) != null && centre.findViewById(R.id.nd3_friend_list).findViewById(R.id.nd3_user_action_btn) != null);
		assertEquals("bob", ((TextView) centre.findViewById(R.id.nd3_friend_list).findViewById(R.id.nd3_name_id)).getText().toString());
		centre.findViewById(R.id.nd3_friend_list).findViewById(R.id.nd3_user_action_btn).performClick();
		// Waits for non-empty text, because the message is filled in after the page appears.
		waitFor(() -> centre.findViewById(R.id.nd3_message_content) != null && ((TextView) centre.findViewById(R.id.nd3_message_content)).length() > 0);
		final String text = ((TextView) centre.findViewById(R.id.nd3_message_content)).getText().toString(), app = this.app.getPackageName();
		// The message starts with the app's package name and its page on the server, followed by a
		// space.
		assertTrue(text, text.startsWith("我在玩 " + app + "，一起来玩吧：" + stub.url() + "/app/" + app + " "));
	}

	/** 账号信息 (1119) and the service-account page (602) name the signed-in account. */
	@Test
	public void accountPagesNameTheSignedInAccount() throws Exception {
		final Activity centre = tapMoreItem(moreTab(Robolectric.buildActivity(Activity.class).setup().get()), R.id.nd3_more_more_info);
		waitFor(() -> centre.findViewById(R.id.nd3_curren_account) != null);
		assertEquals("alice", ((TextView) centre.findViewById(R.id.nd3_curren_account)).getText().toString());
		centre.findViewById(R.id.nd3_title_bar_button_left).performClick(); // back to More
		tapMoreItem(centre, R.id.nd3_more_more_permission);
		waitFor(() -> centre.findViewById(R.id.nd3_account_bind_bind_content) != null && !busy(centre));
		// The bind page's text names alice through the StringIds.nd3AccountBindBindContent format.
		assertEquals(app.getString(StringIds.nd3AccountBindBindContent, "alice"), ((TextView) centre.findViewById(R.id.nd3_account_bind_bind_content)).getText().toString());
	}

	/** The app centre tab's invite page (104), opened from its web page: its row of platforms. */
	private ViewGroup invitePlatforms(final Activity centre) throws Exception {
		// Switches to the app centre tab from the bottom bar.
		centre.findViewById(R.id.nd3_bottom_layout).findViewById(R.id.nd3_game_layout).performClick();
		waitFor(() -> centre.findViewById(R.id.nd3_web_container) != null && page(centre) instanceof WebView);
		final WebView page = (WebView) page(centre);
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, AppConfig.blankUrl + "GoInviteFriend"); // the page's invite link tapped
		// Exactly one platform row is expected, so callers add one platform.
		waitFor(() -> centre.findViewById(R.id.nd3_invite_sinafriend_layout) != null && ((ViewGroup) centre.findViewById(R.id.nd3_invite_sinafriend_layout)).getChildCount() == 1);
		return centre.findViewById(R.id.nd3_invite_sinafriend_layout);
	}

	/** On the profile page a gallery pick (a content address) is shown as the avatar and uploaded; a camera photo (no result intent, the file it named) goes on to the crop (1). */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // a path that names no file decodes to nothing
	public void profilePhotoFromGalleryOrCamera() throws Exception {
		final Activity centre = tapMoreItem(moreTab(Robolectric.buildActivity(Activity.class).setup().get()), R.id.nd3_more_more_account);
		waitFor(() -> centre.findViewById(R.id.nd3_more_info_portrait_layout) != null && !busy(centre));
		final Uri picked = galleryPicture(8);
		// Delivers the answer to the intent the album button started, as if the picker had
		// returned picked.
		shadowOf(centre).receiveResult(photoSource(centre, R.id.nd3_local_album_btn), Activity.RESULT_OK, new Intent().setData(picked));
		// The avatar is set at once from the picked address, before the upload finishes.
		assertNotNull(((ImageView) centre.findViewById(R.id.nd3_more_info_portrait)).getDrawable());
		waitFor(() -> app.getString(StringIds.nd3SubmitSuccess).equals(ShadowToast.getTextOfLatestToast())); // uploaded; the page closed
		tapMoreItem(centre, R.id.nd3_more_more_account);
		waitFor(() -> centre.findViewById(R.id.nd3_more_info_portrait_layout) != null && !busy(centre));
		final Intent camera = photoSource(centre, R.id.nd3_pz_btn);
		// The result intent is null: the camera wrote to the file named in EXTRA_OUTPUT, and the
		// crop is expected to open that same file.
		shadowOf(centre).receiveResult(camera, Activity.RESULT_OK, null);
		final ShadowActivity.IntentForResult crop = shadowOf(centre).getNextStartedActivityForResult();
		assertNotNull(crop);
		assertEquals(1, crop.requestCode);
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.intent.getData());
	}

	/** The profile page's avatar tapped and a source chosen: what that started for a result. */
	private Intent photoSource(final Activity centre, final int button) throws Exception {
		shadowOf(app).clearNextStartedActivities(); // the screens started before
		centre.findViewById(R.id.nd3_more_info_portrait_layout).performClick();
		// The source button sits in the dialog the avatar tap opened.
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		waitFor(() -> shadowOf(centre).peekNextStartedActivityForResult() != null);
		// Returns the intent started for a result, so the test can answer it through
		// receiveResult.
		return shadowOf(centre).getNextStartedActivityForResult().intent;
	}
}
