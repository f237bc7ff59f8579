package com.nd.commplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdAchieveUnlockInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdProductInfo;
import com.nd.commplatform.entry.NdUploadRankInfo;
import com.nd.commplatform.entry.NdVirtualPayResult;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.AccountHolder;
import com.nd.commplatform.support.LeaderboardCache;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.selvano.gamedata.R;

import stub.PlatformStub;

/** The game services and pay jobs, each from its public call and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest extends SdkTestCase {

	private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
	private ActivityController<SNSControlCenterActivity> center;

	/** Signs up and in through the SDK's own calls: the handshake, then the register page's sign-in. */
	private void logIn(final String name) throws InterruptedException {
		CommPlatformFacade.fetchRankings(app, caller);
		waitFor(() -> Integer.valueOf(0).equals(heard[0]));
		heard[0] = null;
		CommPlatformFacade.loginByAccount(name, name + "-pw", null, false, app, caller);
		waitFor(() -> Integer.valueOf(0).equals(heard[0]));
		heard[0] = null;
	}

	/** Runs the main looper with its clock moving (panels show 10 ms after they are pushed). */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 40; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	/** Starts the platform activity the intent names, as Android would. */
	private View open(final Intent intent) throws InterruptedException {
		center = Robolectric.buildActivity(SNSControlCenterActivity.class, intent).setup();
		settle();
		return center.get().findViewById(R.id.nd3_content);
	}

	/** Waits for the platform activity the call starts, checks its panel, and shows it. */
	private View opened(final int panel) throws InterruptedException {
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		final Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(panel, intent.getIntExtra("intent_view", 0));
		return open(intent);
	}

	/** The user leaves the platform screens: the pending pay result goes to the caller. */
	private void close() throws InterruptedException {
		center.pause().stop().destroy();
		settle();
	}

	private static void click(final View view) throws InterruptedException {
		view.performClick();
		settle();
	}

	/** The game buys a sword for 3.50 beans, with a balance of 10.00 the test credited: the virtual-currency pay screen. */
	private View swordPayScreen() throws InterruptedException {
		logIn("player1");
		stub.prices.put("sword", 3.5);
		stub.accounts.get("player1").balance = "10.00";
		assertEquals(0, NdCommplatform.buyProduct("sword", "Sword", game, caller));
		return opened(1302);
	}

	/** Buy on a pay screen, then what its dialog asks for: the password to set (act 5), or the pay password. */
	private static void confirmAs(final View screen, final String password) throws InterruptedException {
		click(screen.findViewById(R.id.nd3_confirm_pay));
		final AlertDialog check = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) check.findViewById(R.id.nd3_pay_password_check_edit)).setText(password);
		click(check.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	private static String failure() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static String text(final View screen, final int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps the first row of a paged list. */
	private static void tapFirstRow(final View screen, final int listId) throws InterruptedException {
		click(((ViewGroup) ((ListView) screen.findViewById(listId)).getChildAt(0)).getChildAt(0));
	}

	private View openCenterAndTap(final int id) throws InterruptedException {
		assertEquals(0, NdCommplatform.openCenter(game));
		final View home = open(shadowOf(game).getNextStartedActivity());
		click(home.findViewById(id));
		return home;
	}

	private static NdBuyInfo gems(final int count) {
		final NdBuyInfo order = new NdBuyInfo();
		order.setGoodsId("order-1");
		order.setGoodsDesc("Gem");
		order.setPrice(2.5);
		order.setCount(count);
		return order;
	}

	@Test
	public void submittedScoreIsShownRanked() throws Exception {
		logIn("player1");
		NdCommplatform.loadItems("board1", 250, app, caller);
		waitFor(() -> heard[0] != null);
		assertEquals(0, heard[0]);

		final View screen = openCenterAndTap(R.id.nd3_home_leaderboard_item);
		assertEquals("board1", text(screen, R.id.nd3_category_name));
		tapFirstRow(screen, R.id.nd3_rank_category_listview);
		assertEquals("成绩：250", text(screen, R.id.nd3_rank_desc));
		assertTrue(text(screen, R.id.nd3_rank_txt).contains("排名第1，共1名玩家"));
		close();
	}

	@Test
	public void unlockedAchievementIsShownUnlocked() throws Exception {
		logIn("player1");
		final NdAchieveUnlockInfo first = new NdAchieveUnlockInfo();
		first.setAchieveId("first-win");
		NdCommplatform.unlockAchievement(first, app, caller);
		waitFor(() -> heard[0] != null);
		assertEquals(0, heard[0]);

		final View screen = openCenterAndTap(R.id.nd3_home_achievement_item);
		assertEquals("first-win", text(screen, R.id.nd3_user_name_txt));
		tapFirstRow(screen, R.id.nd3_listview_template);
		assertEquals("first-win", text(screen, R.id.nd3_achieve_name));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.nd3_share_my_achieve).getVisibility()); // shown once unlocked
		close();
	}

	/**
	 * Refused orders get -5; without a session -18003; with no beans the recharge page, closed:
	 * -18004; beans spent elsewhere while the pay screen is open: act 104 refuses, "failed", -18003.
	 */
	@Test
	public void payIsLeftUnpaid() throws Exception {
		final int[] code = { 1 };
		assertEquals(-5, NdCommplatform.pay(gems(0), game, c -> code[0] = c));
		final NdBuyInfo order = gems(2);
		assertEquals(0, NdCommplatform.pay(order, game, c -> code[0] = c));
		waitFor(() -> code[0] == -18003);

		logIn("player1");
		assertEquals(0, NdCommplatform.pay(order, game, c -> code[0] = c));
		opened(1114);
		close();
		assertEquals(-18004, code[0]);

		stub.accounts.get("player1").balance = "5.00"; // the test's own call: enough when the screen opens
		assertEquals(0, NdCommplatform.pay(order, game, c -> code[0] = c));
		final View detail = opened(1202);
		assertEquals("Gem", text(detail, R.id.nd3_pay_template_product));
		assertEquals("5.00豆待支付", text(detail, R.id.nd3_pay_template_recharges));
		stub.accounts.get("player1").balance = "4.99"; // spent elsewhere before the user confirms
		confirmAs(detail, ""); // an empty field is asked for again
		assertEquals(app.getString(StringIds.nd3PasswordNull), ShadowToast.getTextOfLatestToast());
		confirmAs(detail, "player1");
		assertEquals(app.getString(StringIds.nd3PayFail), failure());
		close();
		assertEquals(-18003, code[0]);
		assertEquals("4.99", stub.accounts.get("player1").balance);
	}

	/** Platform beans: 621, 610, 604 give an order the balance can't pay (recharge page, -18004); the app's own currency: 622 refused. */
	@Test
	public void boughtProductIsLeftUnpaid() throws Exception {
		logIn("player1");
		stub.prices.put("sword", 3.5);
		assertEquals(0, NdCommplatform.buyProduct("sword", "Sword", game, caller));
		opened(1114);
		close();
		assertEquals(-18004, heard[0]);

		stub.customCurrency = true;
		heard[0] = null;
		assertEquals(0, NdCommplatform.buyProduct("sword", "Sword", game, caller));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		final AlertDialog shortfall = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(StringIds.nd3BlanceNotEnoughDesc), shadowOf(shortfall).getMessage().toString());
		click(shortfall.getButton(DialogInterface.BUTTON_NEGATIVE));
		assertEquals(-18004, heard[0]);
		assertEquals("0.00", stub.accounts.get("player1").balance);
	}

	/** The virtual-currency pay screen: beans spent meanwhile: act 104 refuses, -18003. */
	@Test
	public void virtualCurrencyPayIsLeftUnpaid() throws Exception {
		final View screen = swordPayScreen();
		assertEquals("10.00豆可用", text(screen, R.id.nd3_pay_template_current_balance));
		assertTrue(text(screen, R.id.nd3_pay_template_recharges).startsWith("3.50"));
		stub.accounts.get("player1").balance = "3.00"; // spent elsewhere before the user confirms
		confirmAs(screen, ""); // an empty field is asked for again
		assertEquals(app.getString(StringIds.nd3PasswordNull), ShadowToast.getTextOfLatestToast());
		confirmAs(screen, "player1");
		assertEquals(app.getString(StringIds.nd3PayFail), failure());
		close();
		assertEquals(-18003, heard[0]);
		assertEquals("3.00", stub.accounts.get("player1").balance);
	}

	/** The one test that pays: the test credits the balance, both pay screens take what they show, the notices follow. */
	@Test
	public void purchasesPayOnlyWhatTheTestCredited() throws Exception {
		final View screen = swordPayScreen();
		confirmAs(screen, "player1");
		assertEquals("6.50", stub.accounts.get("player1").balance);
		assertEquals(6.5, AccountHolder.getInstance().getVirtualBalance().getBalance(), 0); // what act 104 left
		assertEquals(app.getString(StringIds.nd3PayTitleBuySuccess), text(screen, R.id.nd3_header_txt));
		assertNull(heard[0]);
		close();
		assertEquals(0, heard[0]);
		assertTrue(((NdVirtualPayResult) heard[1]).isSuccess());

		final int[] code = { 1 }; // the password was set once this session: the bean pay screen pays at once
		assertEquals(0, NdCommplatform.pay(gems(2), game, c -> code[0] = c));
		final View detail = opened(1202);
		click(detail.findViewById(R.id.nd3_confirm_pay));
		assertEquals("1.50", stub.accounts.get("player1").balance);
		assertEquals(1.5, AccountHolder.getInstance().getBalance(), 0);
		assertEquals(app.getString(StringIds.nd3PayTitleBuySuccess), text(detail, R.id.nd3_header_txt));
		close();
		assertEquals(0, code[0]);
	}

	@Test
	public void promotionTextReachesTheCaller() throws Exception {
		logIn("player1");
		stub.promotions.put(String.valueOf(NdCommplatform.getAppId()), "Gems half price today");
		NdCommplatform.queryBalance(game, caller);
		waitFor(() -> heard[0] != null);
		assertEquals(0, heard[0]);
		assertEquals("Gems half price today", heard[1]);
	}

	/**
	 * The score cache under loadItems: the best score and the latest one per board; after an
	 * upload it is cleared on 0 (caller hears 0), kept on -19001 for the next try (2), other codes 1.
	 */
	@Test
	public void scoreCacheKeepsBestScoreUntilTheUploadIsTaken() {
		new LeaderboardCache(app, 300, "board1").save(app);
		new LeaderboardCache(app).save(app); // read and saved again: the entry has no text
		new LeaderboardCache(app).save(app);
		final LeaderboardCache cache = new LeaderboardCache(app, 200, "board1");
		final NdUploadRankInfo board = (NdUploadRankInfo) cache.toRankInfos().get(0);
		assertEquals(300, board.getRank()); // sent as HighScore
		assertEquals(200, board.getScore()); // sent as CurrentScore
		final int[][] cases = { { -19001, 2, 1 }, { -3, 1, 1 }, { 0, 0, 0 } };
		for (final int[] c : cases) {
			new ConsumeCallback(PlatformCore.getInstance(), cache, app, caller).onResult(c[0], null);
			assertEquals(c[1], heard[0]);
			final List<?> kept = new LeaderboardCache(app).toRankInfos();
			assertEquals(c[2], kept == null ? 0 : kept.size());
		}
	}

	/** The pay password switched on in the privacy settings (after setting a password), then asked for on paying: refused, unpaid. */
	@Test
	public void payPasswordIsRefused() throws Exception {
		logIn("player1");
		openAccountMenu();
		click(center.get().findViewById(R.id.nd3_more_more_records));
		final CompoundButton payPassword = center.get().findViewById(R.id.nd_more_permission_pay_pwd_check);
		click(payPassword);
		final AlertDialog set = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) set.findViewById(R.id.nd3_pay_password_check_edit)).setText("secret12");
		click(set.getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(payPassword.isChecked());
		close();

		stub.prices.put("sword", 3.5);
		stub.accounts.get("player1").balance = "10.00";
		assertEquals(0, NdCommplatform.buyProduct("sword", "Sword", game, caller));
		confirmAs(opened(1302), "secret12");
		assertEquals(app.getString(StringIds.nd3PayLabelCheckPayPassword), text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.nd3_pay_password_check_text));
		assertEquals(app.getString(StringIds.nd3SdkErrorUnknown) + " (-1004)", ShadowToast.getTextOfLatestToast());
		close();
		assertEquals("10.00", stub.accounts.get("player1").balance);
	}

	/** What the user paid is listed on the purchase records page, what the test recharged on the recharge records page. */
	@Test
	public void recordsListThePurchaseAndTheRecharge() throws Exception {
		logIn("player1");
		stub.recharge("player1", "card", 10);
		stub.prices.put("sword", 3.5);
		assertEquals(0, NdCommplatform.buyProduct("sword", "Sword", game, caller));
		confirmAs(opened(1302), "player1");
		close();

		openAccountMenu();
		click(center.get().findViewById(R.id.nd3_more_more_version));
		click(center.get().findViewById(R.id.nd3_more_records_consumes));
		final View screen = center.get().findViewById(R.id.nd3_content);
		tapFirstRow(screen, R.id.nd3_listview_template);
		assertEquals("sword", text(screen, R.id.nd3_more_consume_detail_item_product)); // as act 610 names it
		assertEquals("3.50", text(screen, R.id.nd3_more_consume_detail_item_money));
		click(center.get().findViewById(R.id.nd3_title_bar_button_left)); // back to the records menu
		click(center.get().findViewById(R.id.nd3_title_bar_button_left));
		click(center.get().findViewById(R.id.nd3_more_records_recharges));
		tapFirstRow(screen, R.id.nd3_listview_template);
		assertEquals("card", text(screen, R.id.nd3_more_recharge_detail_item_type));
		assertEquals("10.00", text(screen, R.id.nd3_more_recharge_detail_item_money));
		close();
	}

	/** Opens the platform centre on its account tab. */
	private void openAccountMenu() throws InterruptedException {
		assertEquals(0, NdCommplatform.openCenter(game));
		open(shadowOf(game).getNextStartedActivity());
		click(center.get().findViewById(R.id.nd3_more_layout));
	}

	/** The achievement's 分享 page and the leaderboard's (118) start from a text of what the game uploaded: the achievement, the score. */
	@Test
	public void sharePagesStartFromTheAchievementAndTheScore() throws Exception {
		logIn("player1");
		NdCommplatform.loadItems("board1", 250, app, caller);
		waitFor(() -> heard[0] != null);
		heard[0] = null;
		final NdAchieveUnlockInfo first = new NdAchieveUnlockInfo();
		first.setAchieveId("first-win");
		NdCommplatform.unlockAchievement(first, app, caller);
		waitFor(() -> heard[0] != null);
		final String played = "我在玩 " + app.getPackageName(), url = "，一起来玩吧：" + stub.url() + "/app/" + app.getPackageName();
		View screen = openCenterAndTap(R.id.nd3_home_achievement_item);
		tapFirstRow(screen, R.id.nd3_listview_template);
		click(screen.findViewById(R.id.nd3_share_my_achieve));
		assertEquals(played + "，解锁了成就 first-win" + url, shared(screen));
		close();
		screen = openCenterAndTap(R.id.nd3_home_leaderboard_item);
		tapFirstRow(screen, R.id.nd3_rank_category_listview);
		click(screen.findViewById(R.id.nd3_rank_ret_btn));
		assertEquals(played + "，在排行榜 board1 得了 250 分" + url, shared(screen));
		close();
	}

	/** The share page's text, once it has one. */
	private static String shared(final View screen) throws InterruptedException {
		waitFor(() -> screen.findViewById(R.id.nd3_message_content) != null && !text(screen, R.id.nd3_message_content).isEmpty());
		return text(screen, R.id.nd3_message_content);
	}

	/** Asking a friend the stand-in knows to pay the order (act 106 answers 0): the sent toast, -4004 for the caller, the screens closed. */
	@Test
	public void payForAnotherIsSentToTheFriend() throws Exception {
		logIn("player1");
		stub.accounts.put("ann", new PlatformStub.Account("20001", "ann", "ann-pw", "Ann"));
		stub.accounts.get("player1").balance = "5.00";
		final int[] code = { 1 };
		final NdBuyInfo order = gems(2);
		assertEquals(0, NdCommplatform.pay(order, game, c -> code[0] = c));
		opened(1202);
		final PanelParams ask = new PanelParams(5002, (byte) 0); // what the friend list leaves for the message panel
		ask.putExtra("productInfo", order);
		ask.putExtra("uin", "20001");
		PanelManager.pushPanel(1207, ask);
		settle();
		((EditText) center.get().findViewById(R.id.nd3_send)).setText("Pay for me?");
		click(center.get().findViewById(R.id.nd3_title_bar_button_right));
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(app.getString(StringIds.nd3PayHintPayForAnotherSuccess), ShadowToast.getTextOfLatestToast());
		assertTrue(center.get().isFinishing());
		close();
		assertEquals(-4004, code[0]);
		assertEquals("5.00", stub.accounts.get("player1").balance);
	}

	/** With a comma as the default decimal separator the balance (621) and the price (610) still reach the pay screen. */
	@Test
	public void virtualCurrencyPayScreenOpensInACommaLocale() throws Exception {
		final Locale before = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			final View screen = swordPayScreen();
			assertEquals(10.0, AccountHolder.getInstance().getVirtualBalance().getBalance(), 0);
			assertEquals("10.00豆可用", text(screen, R.id.nd3_pay_template_current_balance));
			close();
		} finally {
			Locale.setDefault(before);
		}
	}

	/** A product (610) whose reply has a blank OriginPrice and no SalePrice still reaches the caller, priced 0. */
	@Test
	public void productWithoutPricesReachesTheCaller() throws Exception {
		logIn("player1");
		stub.acts.put(610, call -> new JSONObject().put("ProductId", "sword").put("ProductName", "sword").put("CateId", "").put("CheckSum", "")
				.put("OriginPrice", "").put("FeeInfo", new JSONObject().put("Money", "0").put("Limited", "0").toString()));
		CommPlatformFacade.fetchSecurityInfo(app, "sword", caller);
		waitFor(() -> heard[0] != null);
		assertEquals(0, heard[0]);
		assertEquals(0.0, ((NdProductInfo) heard[1]).getMarketPrice(), 0);
		assertEquals(0.0, ((NdProductInfo) heard[1]).getMemberPrice(), 0);
	}
}
