/*
 * Checks the rules behind the account, social and pay screens by driving SDK classes directly,
 * mostly without a running platform activity. Tests inflate pages by hand, feed listeners and
 * callbacks made-up results, and read back toasts, dialogs, started activities, files and static
 * state. AppConfig and AccountHolder hold shared state: tests write to them directly and the SDK
 * reads them. The caller listener and its heard array come from SdkTestCase and receive codes and
 * results just as a game would. Before every test, resource ids are loaded and AppConfig is reset.
 */
package com.nd.commplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.nd.commplatform.account.ui.PasswordConfirmFrame;
import com.nd.commplatform.accountui.AccountLoginContent;
import com.nd.commplatform.accountui.RegisterPage;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdBaseProductInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdLoginConfig;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdProductInfo;
import com.nd.commplatform.entry.NdReqPurchaseResultInfo;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;
import com.nd.commplatform.entry.NdVirtualPayResult;
import com.nd.commplatform.friend.FriendListAdapter;
import com.nd.commplatform.friend2.PageListAdapter;
import com.nd.commplatform.friend3.FriendEntry;
import com.nd.commplatform.friend3.FriendFileCache;
import com.nd.commplatform.friend3.FriendList;
import com.nd.commplatform.friend3.FriendRecord;
import com.nd.commplatform.friend3.FriendRecordMap;
import com.nd.commplatform.friend3.FriendSync;
import com.nd.commplatform.friend3.FriendUserInfo;
import com.nd.commplatform.res.ResourceIdLoader;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.AccountHolder;
import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.support.LoginPreferences;
import com.nd.commplatform.support.PinyinUtils;
import com.nd.commplatform.support.SdkInitializer;
import com.nd.commplatform.support.ThirdPartyPlatformStore;
import com.nd.commplatform.webview.GameWebHelper;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.selvano.gamedata.R;

/** The rules the account, social and pay screens rest on, through the SDK's own classes. */
@RunWith(RobolectricTestRunner.class)
public class ScreenRulesTest extends SdkTestCase {

	/**
	 * Runs before each test because several tests below assign AppConfig's static fields directly
	 * (appId, loggedIn, uin, nickName, balance), and those would otherwise carry into later tests.
	 */
	@Before
	public void loadResources() {
		ResourceIdLoader.loadResourceIds(app);
		AppConfig.reset();
	}

	/**
	 * Resolves a string resource through the application, so expected toast texts come from the
	 * app's own resources rather than literals.
	 */
	private String text(final int id) {
		return app.getString(id);
	}

	// ---- account ----

	/**
	 * Register: the account is 4-70 lower-case letters and digits, or a mail address; the
	 * password (also for setting one) is 7-12 letters or digits and must be typed twice alike.
	 */
	@Test
	public void registerAndPasswordScreensCheckTheirInput() {
		// A bare activity hosts the pages, which are inflated by hand rather than pushed as
		// panels.
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final RegisterPage register = new RegisterPage(activity);
		register.inflateContent();
		// Each pair breaks one rule. Rows with password abc1234 have a valid password, so they
		// expect the account toast. The accounts fail for being blank, 3 characters long, upper
		// case, holding an underscore, having two @, starting with an underscore, or ending with a
		// dot. The other rows use a valid account and a password that is 6 or 13 characters long
		// or holds a space, an underscore or a Chinese character.
		final String[][] cases = { { "  ", "abc1234" }, { "abc", "abc1234" }, { "Ab12", "abc1234" }, { "ab_12", "abc1234" },
				{ "a@b@c.cn", "abc1234" }, { "_ab@x.cn", "abc1234" }, { "ab@x.cn.", "abc1234" },
				{ "Ann.Lee@Mail.com", "abc123" }, { "abcd", "abcdefghij123" }, { "abcd", "abc 1234" }, { "abcd", "abc_1234" },
				{ "abcd", "abc张1234" } };
		for (final String[] entry : cases) {
			((EditText) register.findViewById(ViewIds.nd3AccountRegisterAccount)).setText(entry[0]);
			((EditText) register.findViewById(ViewIds.nd3AccountRegisterPassword)).setText(entry[1]);
			// Resets the toast so each row reads only the toast its own click raised.
			ShadowToast.reset();
			register.findViewById(ViewIds.nd3AccountRegisterComplete).performClick();
			// The account text is passed as the assertion message, so a failing row names itself.
			assertEquals(entry[0], text(entry[1].equals("abc1234") ? StringIds.nd3SdkErrorAccountInvalid : StringIds.nd3SdkErrorPasswordInvalid),
					ShadowToast.getTextOfLatestToast());
		}
		// Usernames of 7 and 12 characters are accepted, both inside the allowed length range.
		assertTrue(CommonUtils.isValidUsername("abc1234") && CommonUtils.isValidUsername("abcdef123456"));

		final PasswordConfirmFrame set = new PasswordConfirmFrame(activity);
		set.inflateContent();
		// Each row is new password, confirmation and expected toast. A 5-character password is
		// refused for its length even though both fields match; two valid passwords differing in
		// one digit get the not-equal toast.
		final Object[][] twice = { { "abc12", "abc12", StringIds.nd3PhonePwdInvalid }, { "abc1234", "abc1235", StringIds.nd3ErrorNoPasswordNoEqual } };
		for (final Object[] entry : twice) {
			((EditText) set.findViewById(ViewIds.ndSetPasswordNew)).setText((String) entry[0]);
			((EditText) set.findViewById(ViewIds.ndSetPasswordConfirm)).setText((String) entry[1]);
			ShadowToast.reset();
			set.findViewById(ViewIds.nd3AccountSecretSetSubmit).performClick();
			assertEquals(text((Integer) entry[2]), ShadowToast.getTextOfLatestToast());
		}
	}

	/**
	 * The login page is offered the saved account; its password only as a mask, and only when it
	 * was remembered or auto login is on; nothing when the SIM changed since it was saved.
	 */
	@Test
	public void savedLoginIsOfferedMaskedOnlyWhenRememberedOnTheSameSim() throws Exception {
		// The saved login is tied to the SIM's subscriber id, so one is set before the SDK is
		// initialised; changing it later withholds the login.
		final TelephonyManager phone = app.getSystemService(TelephonyManager.class);
		shadowOf(phone).setSubscriberId("460001");
		SdkInitializer.init(app);
		// With nothing saved there is no config at all (null), not an empty one.
		assertNull(CommPlatformFacade.buildLoginConfig(app));

		LoginPreferences.setUserName(app, "ann");
		// The stored value is never handed back: the config carries a fixed eight-asterisk mask
		// instead.
		LoginPreferences.setPassword(app, "session-key");
		LoginPreferences.setRememberPassword(app, true);
		LoginPreferences.commit(app);
		NdLoginConfig config = CommPlatformFacade.buildLoginConfig(app);
		assertEquals("ann", config.getAccount());
		assertEquals("********", config.getPassword());
		assertTrue(config.isRememberPassword());

		// Without remember-password the account is still offered but the password is null.
		LoginPreferences.setRememberPassword(app, false);
		LoginPreferences.commit(app);
		assertNull(CommPlatformFacade.buildLoginConfig(app).getPassword());
		// Auto login alone brings the mask back, even though remember-password is still off.
		CommPlatformFacade.setAutoLogin(true, app);
		config = CommPlatformFacade.buildLoginConfig(app);
		assertTrue(config.isAutoLogin());
		assertEquals("********", config.getPassword());

		// A subscriber id different from the one at save time hides the whole config.
		shadowOf(phone).setSubscriberId("460002");
		assertNull(CommPlatformFacade.buildLoginConfig(app));
	}

	/** Third-party platforms show the last used first, then by earlier use; new ones go last. */
	@Test
	public void lastUsedLoginPlatformsComeFirst() {
		// With no recorded usage, the given order is kept unchanged.
		assertEquals(Arrays.asList("qq", "sina", "renren"), platformOrder("qq", "sina", "renren"));
		// Usage recorded in upper case still matches the lower-case id renren. An id that is not
		// among the given platforms doesn't show up in the result.
		new ThirdPartyPlatformStore(app).recordUsage(app, "RENREN");
		new ThirdPartyPlatformStore(app).recordUsage(app, "unknown");
		// renren moves first as last used. qq and sina were seen in the first call and taobao only
		// now, so taobao falls behind them despite being second in the list.
		assertEquals(Arrays.asList("renren", "qq", "sina", "taobao"), platformOrder("qq", "taobao", "sina", "renren"));
	}

	/**
	 * Builds platforms whose text fields all equal the id and filters them through a new store
	 * each time, so the order shown is kept beyond one store instance.
	 */
	private List<String> platformOrder(final String... ids) {
		final List<NdThirdPartyPlatform> given = new ArrayList<NdThirdPartyPlatform>();
		for (final String id : ids) {
			given.add(new NdThirdPartyPlatform(id, id, id, 1));
		}
		final List<String> order = new ArrayList<String>();
		for (final Object platform : new ThirdPartyPlatformStore(app).filterPlatforms(app, given)) {
			order.add(((NdThirdPartyPlatform) platform).getPlatformId());
		}
		return order;
	}

	/**
	 * A web page's address names the app, the platform, the OS release, the signed-in user (id and
	 * encoded nickname), an MD5 of them, and whether the app is the running one.
	 */
	@Test
	public void webPageAddressCarriesAppUserAndDigest() throws Exception {
		final GameWebHelper helper = new GameWebHelper(new PasswordConfirmFrame(app));
		final String release = Build.VERSION.RELEASE;
		AppConfig.appId = 7;
		// Signed out: the call passes 0 and -1. The address has no id parameter, back=false, no
		// uid or un, and the digest covers only platform and release between @!# separators. 0
		// differs from AppConfig.appId 7, so iscurrent=0.
		String url = helper.buildUrl(0, -1);
		assertTrue(url, url.startsWith(AppConfig.serviceUrl + "?pt=android&back=false&fv=" + release + "&ct="
				+ md5("@!#android@!#" + release + "@!#SALT_PLACEHOLDER@!#") + "&iscurrent=0&network="));

		AppConfig.loggedIn = true;
		AppConfig.uin = "1001";
		AppConfig.nickName = "Ann Lee";
		// Signed in: uid and the form-encoded nickname (space becomes +) are added, and the uid
		// joins the digested text. Id 7 equals AppConfig.appId, giving iscurrent=1, and 3 gives
		// back=true. Only the prefix is checked, so the network value is left open.
		url = helper.buildUrl(7, 3);
		assertTrue(url, url.startsWith(AppConfig.serviceUrl + "?id=7&pt=android&back=true&fv=" + release + "&uid=1001&un="
				+ "Ann+Lee" + "&ct=" + md5("@!#android@!#" + release + "@!#1001@!#SALT_PLACEHOLDER@!#")
				+ "&iscurrent=1&network="));
	}

	/**
	 * Hex MD5 of the UTF-8 bytes, zero-padded to 32 digits because BigInteger drops leading zeros.
	 */
	private static String md5(final String text) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"))));
	}

	// ---- social ----

	/**
	 * Friends fall into A-Z sections by the first pinyin letter of their name (others under '#',
	 * after Z), keeping their order within a section; a search matches the name or its pinyin.
	 */
	@Test
	public void friendListSectionsAndPinyinSearch() throws Exception {
		// Pinyin comes back in upper case, and words separated by a space in the input stay
		// separated.
		assertEquals("ZHANGSAN", PinyinUtils.toPinyin(app, "张三"));
		assertEquals("LISI TOM", PinyinUtils.toPinyin(app, "李四 Tom"));
		final FriendListAdapter adapter = new FriendListAdapter(app);
		final boolean[] sorted = { false };
		// Sorting finishes asynchronously and reports through the last callback, so the test waits
		// on the flag before reading sections.
		adapter.setData(new String[] { "张三", "Tom", "anna", "9lives", "李四", "zoe" }, item -> (String) item, () -> sorted[0] = true);
		waitFor(() -> sorted[0]);
		// anna is under A, 李四 (LI) under L, Tom under T, and 张三 (ZHANG) and zoe under Z. 9lives
		// starts with a digit, so it goes under # after Z.
		assertEquals(Arrays.asList("A", "L", "T", "Z", "#"), Arrays.asList(adapter.getSections()));
		assertEquals(Arrays.asList("anna", "李四", "Tom", "张三", "zoe", "9lives"), items(adapter));
		// Section 3 (Z) starts at position 3. Position 4 (zoe) is still in section 3, and position
		// 5 (9lives) is in section 4 (#).
		assertEquals(3, adapter.getPositionForSection(3));
		assertEquals(3, adapter.getSectionForPosition(4));
		assertEquals(4, adapter.getSectionForPosition(5));

		adapter.setFilterText("zhang");
		waitFor(() -> adapter.getCount() == 1);
		assertEquals("张三", adapter.getItem(0));
		// li matches 李四 through its pinyin LISI and 9lives through its own text, in list order.
		adapter.setFilterText("li");
		waitFor(() -> adapter.getCount() == 2);
		assertEquals(Arrays.asList("李四", "9lives"), items(adapter));
		// A Chinese character matches the name itself.
		adapter.setFilterText("四");
		waitFor(() -> adapter.getCount() == 1);
		assertEquals("李四", adapter.getItem(0));
		// An empty filter restores all six friends.
		adapter.setFilterText("");
		waitFor(() -> adapter.getCount() == 6);
	}

	/**
	 * Copies the adapter's current, filtered rows in display order.
	 */
	private static List<Object> items(final FriendListAdapter adapter) {
		final List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < adapter.getCount(); i++) {
			items.add(adapter.getItem(i));
		}
		return items;
	}

	/**
	 * Pages are kept by number until everything up to the total is loaded; a smaller total drops
	 * the other pages, and a failed load drops its page.
	 */
	@Test
	public void pagedListKeepsPagesUntilTheTotalChanges() {
		// Page size 10; with nothing loaded the page count is 0.
		final PageListAdapter pages = new PageListAdapter(10);
		assertEquals(0, pages.getPageCount());
		// addItem returns the reply's total. Item 3 is on page 1 ("1-3"); item 13 would be on page
		// 2, which isn't loaded, so it is null.
		assertEquals(25, pages.addItem(0, page(1, 25, 10)));
		assertEquals("1-3", pages.getItem(3));
		assertNull(pages.getItem(13));
		assertEquals(1, pages.getPageCount());
		pages.addItem(0, page(2, 25, 10));
		pages.addItem(0, page(3, 25, 5));
		assertEquals(25, pages.getCachedCount());
		// With 10 + 10 + 5 = 25 items held, all 25 of the total, the page count reads -1. Item 24
		// is the fifth item of page 3.
		assertEquals(-1, pages.getPageCount());
		assertEquals("3-4", pages.getItem(24));

		// A total of 24 differs from the held 25: only the page just added stays, so 10 items are
		// cached and item 13 is gone again.
		assertEquals(24, pages.addItem(0, page(1, 24, 10)));
		assertNull(pages.getItem(13));
		assertEquals(10, pages.getCachedCount());
		// A failed load (code -2, null items) returns -1 and also drops page 1, leaving nothing
		// cached.
		assertEquals(-1, pages.addItem(-2, page(1, 24, -1)));
		assertNull(pages.getItem(0));
		assertEquals(0, pages.getCachedCount());
	}

	/**
	 * Pagination always says size 10 while size sets how many items are built; a negative size
	 * gives null items, the shape of a failed reply.
	 */
	private static NdPageList page(final int number, final int total, final int size) {
		final NdPagination pagination = new NdPagination();
		pagination.setPage(number);
		pagination.setPageSize(10);
		final List<String> items = new ArrayList<String>();
		for (int i = 0; i < size; i++) {
			items.add(number + "-" + i);
		}
		final NdPageList list = new NdPageList();
		list.setPagination(pagination);
		list.setTotalCount(total);
		list.setItems(size < 0 ? null : items);
		return list;
	}

	/**
	 * The friend cache merges the server's list: gone friends are dropped, changed or new ones
	 * are fetched again and shown once their info came; the file keeps each friend's profile.
	 */
	@Test
	public void friendCacheMergesTheServerListAndKeepsItsFile() throws Exception {
		// Locally a, b and c share time mark t1. The server keeps a unchanged but adds alias
		// Annie, moves b to t2, adds d and leaves out c.
		final FriendList list = new FriendList(new FriendSync());
		list.setFriends(new ArrayList<Object>(Arrays.asList(friend("a", "t1"), friend("b", "t1"), friend("c", "t1"))));
		final FriendRecordMap server = new FriendRecordMap();
		server.putRecord(record("a", "t1", "Annie"));
		server.putRecord(record("b", "t2", null));
		server.putRecord(record("d", "t1", null));
		final List<String> missing = new ArrayList<String>();
		// Here the merge returns true and lists b (changed mark) and d (new) as needing info; a is
		// not fetched again.
		assertTrue(list.mergeRecords(server, missing));
		assertEquals(Arrays.asList("b", "d"), missing);
		// Only a is visible, carrying the server's alias; b and d wait for their info.
		List<?> visible = list.getVisibleFriends();
		assertEquals(1, visible.size());
		assertEquals("Annie", ((FriendUserInfo) visible.get(0)).getAlias());
		final NdUserInfo bob = new NdUserInfo();
		bob.setUserId("b");
		bob.setNickName("Bob");
		bob.setSex(NdSex.Female);
		// Once b's info arrives it becomes visible, placed after a.
		list.applyUserInfos(Arrays.asList(bob));
		visible = list.getVisibleFriends();
		assertEquals(2, visible.size());
		assertEquals("Bob", ((FriendUserInfo) visible.get(1)).getNickName());

		// The file cache needs mounted external storage and names the file by the signed-in user
		// id under ndcommplatform/friend.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final FriendFileCache cache = new FriendFileCache();
		cache.saveFriends("1001", list.getFriends());
		final File file = new File(Environment.getExternalStorageDirectory(), "ndcommplatform/friend/1001");
		// Entry 1 is b: un holds the user name, and sx holds the sex as "0" for the Female set
		// above.
		final JSONObject saved = new JSONObject(new String(Files.readAllBytes(file.toPath()), "utf-8")).getJSONArray("friend").getJSONObject(1);
		assertEquals("b", saved.getString("un"));
		assertEquals("0", saved.getString("sx"));
		final List<?> loaded = cache.loadFriends("1001");
		// Three entries (a, b, d) are read back; b keeps its new mark t2 and its fetched profile.
		assertEquals(3, loaded.size());
		final FriendEntry entry = (FriendEntry) loaded.get(1);
		assertEquals("t2", entry.getTimeMark());
		assertEquals("b", entry.getUserName());
		assertEquals("Bob", entry.getUserInfo().getNickName());
		assertEquals(NdSex.Female, entry.getUserInfo().getSex());

		// A truncated JSON file makes loadFriends return null and deletes the file.
		Files.write(file.toPath(), "{\"friend\":".getBytes());
		assertNull(cache.loadFriends("1001"));
		assertFalse(file.exists());
	}

	/**
	 * A friend whose profile has only a user id, the same as its name.
	 */
	private static FriendEntry friend(final String name, final String timeMark) {
		final FriendEntry entry = new FriendEntry();
		entry.setUserName(name);
		entry.setTimeMark(timeMark);
		final FriendUserInfo info = new FriendUserInfo();
		info.setUserId(name);
		entry.setUserInfo(info);
		return entry;
	}

	/**
	 * A server record; a null alias means the server gave none.
	 */
	private static FriendRecord record(final String name, final String timeMark, final String alias) {
		final FriendRecord record = new FriendRecord();
		record.setUserName(name);
		record.setTimeMark(timeMark);
		record.setAlias(alias);
		return record;
	}

	// ---- pay ----

	/** A pay order needs a price of at least 0.01, a count above 0 and a total of at most 1,000,000. */
	@Test
	public void payRefusesOrdersOutsideItsLimits() {
		// A listener that ignores the code; only pay's immediate return value is checked.
		final NdMiscCallbackListener.OnPayProcessListener none = code -> {
		};
		assertEquals(-5, NdCommplatform.pay(null, app, none));
		// Rows are price, original price and count. A 0.009 price, a 0.005 original price and a
		// count of 0 are each refused. 1000.01 × 1000 = 1,000,010 is over the 1,000,000 cap.
		final double[][] refused = { { 0.009, 0.009, 1 }, { 1, 0.005, 1 }, { 1, 1, 0 }, { 1000.01, 1000.01, 1000 } };
		for (final double[] order : refused) {
			assertEquals(-5, NdCommplatform.pay(buy(order[0], order[1], (int) order[2]), app, none));
		}
		// An original price of 0 is accepted and replaced by the price, 0.01.
		final NdBuyInfo free = buy(0.01, 0, 1);
		assertEquals(0, NdCommplatform.pay(free, app, none));
		assertEquals(0.01, free.getOriginalPrice(), 0);
		// 1000 × 1000 is exactly 1,000,000, which is still accepted.
		assertEquals(0, NdCommplatform.pay(buy(1000, 1000, 1000), app, none));
		// buyProduct with a null listener is refused with -5.
		assertEquals(-5, NdCommplatform.buyProduct("sword", "Sword", app, null));
	}

	private static NdBuyInfo buy(final double price, final double originalPrice, final int count) {
		final NdBuyInfo info = new NdBuyInfo();
		info.setGoodsId("order-1");
		info.setPrice(price);
		info.setOriginalPrice(originalPrice);
		info.setCount(count);
		return info;
	}

	/**
	 * A balance below price times count sends the buyer to recharge (1114) first, an equal one
	 * straight to paying: 1202 for beans, 1302 for the app's currency.
	 */
	@Test
	public void balanceBelowTheTotalOpensRechargeFirst() {
		PanelManager.setPanel(null);
		final int[] heard = { 0 };
		// A failed balance lookup (-2) reaches the listener as -18003.
		new PayCallback(PlatformCore.getInstance(), code -> heard[0] = code, app, buy(2.5, 2.5, 4)).onResult(-2, null);
		assertEquals(-18003, heard[0]);
		// The order total is 2.5 × 4 = 10.00: a 9.99 balance opens recharge 1114, exactly 10.00
		// opens the bean pay screen 1202.
		final String[][] beans = { { "9.99", "1114" }, { "10.00", "1202" } };
		for (final String[] balance : beans) {
			AppConfig.balance = balance[0];
			// A null listener, since only the opened panel is checked; AppConfig.balance is set to
			// the same value that is passed as the result.
			new PayCallback(PlatformCore.getInstance(), null, app, buy(2.5, 2.5, 4)).onResult(0, Double.valueOf(balance[0]));
			assertEquals(Integer.parseInt(balance[1]), openedPanel());
		}

		// The app's currency: member price 2.5 with count 4 again totals 10, compared with the
		// balance in AccountHolder. 9.99 opens 1114 and 10 opens 1302.
		final NdProductInfo product = new NdProductInfo();
		product.setMemberPrice(2.5);
		final NdReqPurchaseResultInfo order = new NdReqPurchaseResultInfo();
		order.setSuccess(true);
		order.setOrderId("order-2");
		final double[][] currency = { { 9.99, 1114 }, { 10, 1302 } };
		for (final double[] balance : currency) {
			final NdVirtualCurrencyBalance account = new NdVirtualCurrencyBalance();
			account.setBalance(balance[0]);
			AccountHolder.getInstance().setBalance(account);
			new PurchaseResultCallback(null, 4, product, new NdBaseProductInfo(), null, -1, app).onResult(0, order);
			assertEquals((int) balance[1], openedPanel());
		}
	}

	/**
	 * Takes and removes the next started activity, so each call sees only the panel opened since
	 * the previous one; fails if none started.
	 */
	private int openedPanel() {
		final Intent next = shadowOf(app).getNextStartedActivity();
		assertNotNull(next);
		return next.getIntExtra("intent_view", 0);
	}

	/**
	 * What the game hears: 0 when paid; -24002 when the order is refused, -18003 when the
	 * currency pay fails (with the server's text, else the failure message); code 11 (balance too
	 * low) asks to recharge instead.
	 */
	@Test
	public void payResultsReachTheGameAsItsCodes() {
		// Result code 1 on an order gives -24002 and the generic failure toast; once the reply has
		// a message, that message is toasted instead.
		final NdReqPurchaseResultInfo refused = new NdReqPurchaseResultInfo();
		refused.setResultCode(1);
		new PurchaseResultCallback(null, 1, new NdProductInfo(), new NdBaseProductInfo(), caller, -1, app).onResult(0, refused);
		assertEquals(-24002, heard[0]);
		assertEquals(text(StringIds.nd3PayFail), ShadowToast.getTextOfLatestToast());
		refused.setMessage("sold out");
		new PurchaseResultCallback(null, 1, new NdProductInfo(), new NdBaseProductInfo(), caller, -1, app).onResult(0, refused);
		assertEquals("sold out", ShadowToast.getTextOfLatestToast());

		final NdVirtualPayResult paid = new NdVirtualPayResult();
		// A default result counts as paid: the caller gets 0 and the same result object.
		new VirtualPayCallback(PlatformCore.getInstance(), app, caller, 0).onResult(0, paid);
		assertEquals(0, heard[0]);
		assertEquals(paid, heard[1]);
		assertEquals(text(StringIds.nd3PaySuccess), ShadowToast.getTextOfLatestToast());

		// Result code 1 gives -18003 and the failure-tips toast; once the result's order id holds
		// text, that text is toasted instead.
		final NdVirtualPayResult failed = new NdVirtualPayResult();
		failed.setResultCode(1);
		new VirtualPayCallback(PlatformCore.getInstance(), app, caller, 0).onResult(0, failed);
		assertEquals(-18003, heard[0]);
		assertEquals(text(StringIds.nd3PayFailureTips), ShadowToast.getTextOfLatestToast());
		failed.setOrderId("no stock");
		new VirtualPayCallback(PlatformCore.getInstance(), app, caller, 0).onResult(0, failed);
		assertEquals("no stock", ShadowToast.getTextOfLatestToast());

		// Code 11 leaves the caller untold (heard stays null) and shows a dialog instead.
		heard[0] = null;
		failed.setResultCode(11);
		new VirtualPayCallback(PlatformCore.getInstance(), app, caller, 0).onResult(0, failed);
		assertNull(heard[0]);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/** The login page's layout built again (selectIndex, as on a turn of the screen) keeps its hidden entry hidden. */
	@Test
	public void rebuiltLoginLayoutHidesItsHiddenEntry() {
		// selectIndex(0) rebuilds the inflated layout, as a screen turn would; the hidden entry
		// must still be GONE afterwards.
		final AccountLoginContent login = new AccountLoginContent(Robolectric.buildActivity(Activity.class).setup().get());
		login.inflateContent();
		login.selectIndex(0);
		assertEquals(View.GONE, login.findViewById(R.id.hidden_entry).getVisibility());
	}

	/** The account page opened to switch account (1011) loads the site's login page for the account passed with it. */
	@Test
	public void switchAccountPageLoadsTheLoginPageOfThePassedAccount() throws Exception {
		// Panel 1011 is started from the application with the account as an extra; the WebView and
		// its first load appear asynchronously, hence the two waits.
		final PanelParams params = new PanelParams(7002, (byte) 0);
		params.putExtra("account", "ann");
		PanelManager.startPanelActivity(app, -1, 1011, params);
		final ActivityController<SNSControlCenterActivity> center = Robolectric.buildActivity(SNSControlCenterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		waitFor(() -> center.get().findViewById(R.id.web_container) != null);
		final WebView web = (WebView) ((ViewGroup) center.get().findViewById(R.id.web_container)).getChildAt(0);
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals(AppConfig.loginUrl + "?usr=ann", shadowOf(web).getLastLoadedUrl());
		// Tears the activity down so it doesn't outlive the test.
		center.pause().stop().destroy();
	}
}
