/*
 * Drives the SDK's social features end to end under Robolectric: each test seeds the `stub`
 * field's accounts, friends, messages, scores or achievements, signs a user in through the real
 * login screen, opens the control centre from the intent the SDK started, and taps through its
 * pages while asserting on views, toasts and the data the `stub` recorded. The helpers build on
 * one another. `logIn` sets `game`, the centre helpers start `center` from `game`'s next started
 * intent, and `closeCentre` tears `center` down after each test. Page checks read the view nested
 * two levels under `nd3_content`. Asynchronous work is awaited with `waitFor` conditions rather
 * than fixed delays, except after tab clicks. Two tests instead exercise the friend cache's merge
 * and file storage directly.
 */
package com.nd.commplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.activity.SNSLoginActivity;
import com.nd.commplatform.account.ui2.AccountMenuPage;
import com.nd.commplatform.community.ui.AchievementPanel;
import com.nd.commplatform.community.ui.AppListView;
import com.nd.commplatform.community.ui.InviteFriendContent;
import com.nd.commplatform.community.ui.InviteMessageContent;
import com.nd.commplatform.community.ui.ThirdAccountInfoContent;
import com.nd.commplatform.message.ui.ChatRecordView;
import com.nd.commplatform.message.ui.FriendSectionContent;
import com.nd.commplatform.message.ui.MessageComposeView;
import com.nd.commplatform.message.ui.MessageTabView;
import com.nd.commplatform.webview.AppCenterContent;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.friend3.FriendCache;
import com.nd.commplatform.friend3.FriendEntry;
import com.nd.commplatform.friend3.FriendFileCache;
import com.nd.commplatform.friend3.FriendList;
import com.nd.commplatform.friend3.FriendRecord;
import com.nd.commplatform.friend3.FriendRecordMap;
import com.nd.commplatform.friend3.FriendUserInfo;
import com.nd.commplatform.friend.ui.AdvancedSearchFrame;
import com.nd.commplatform.friend.ui.AdvancedSearchResultPage;
import com.nd.commplatform.friend.ui.CategoryMenuPage;
import com.nd.commplatform.friend.ui.DynamicListFrame;
import com.nd.commplatform.friend.ui.FriendAppListPage;
import com.nd.commplatform.friend.ui.MessageEditFrame;
import com.nd.commplatform.friend.ui.NickEditPage;
import com.nd.commplatform.friend.ui.FriendSearchPage;
import com.nd.commplatform.friend.ui.RemarkEditPage;
import com.nd.commplatform.friend.ui.StrangerListPage;
import com.nd.commplatform.friend.ui.UserDetailPage;
import com.nd.commplatform.friend.ui.UserProfilePage;
import com.nd.commplatform.friend.ui.UserFangleListPage;
import com.nd.commplatform.friend.ui.UserSearchFrame;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.LoginPreferences;
import com.nd.commplatform.widget.NdFriendSectionListItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.selvano.gamedata.R;

import stub.PlatformStub;

/**
 * The social jobs as a user does them, from the SDK's public calls and screens against the
 * stand-in (ann logged in, bob another user), then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real font metrics: the A-Z bar sizes its letters by them
public class SocialJobsTest extends SdkTestCase {

	/**
	 * The game's own activity from the latest `logIn`; each SDK entry point is called with it, and
	 * its next started intent is how the tests find the screen the SDK asked for.
	 */
	private Activity game;
	/**
	 * Controller of the centre opened last, kept so `closeCentre` can run its pause, stop and
	 * destroy; it is replaced each time `center(Intent)` runs.
	 */
	private ActivityController<SNSControlCenterActivity> center;

	/**
	 * Runs before each test, so every test starts with ann (uin 10001) and bob (uin 10002) in the
	 * stub's accounts, keyed by login name; their passwords follow the name-pw form that
	 * `logIn(String)` types.
	 */
	@Before
	public void users() {
		stub.accounts.put("ann", new PlatformStub.Account("10001", "ann", "ann-pw", "Ann"));
		stub.accounts.put("bob", new PlatformStub.Account("10002", "bob", "bob-pw", "Bob"));
	}

	/** Logs ann in from the game's activity through the login screen, as a user does. */
	private void logIn() throws Exception {
		// Ann is the default user, so most tests sign in as uin 10001.
		logIn("ann");
	}

	/** Logs the user in (password name-pw) from the game's activity through the login screen. */
	private void logIn(final String name) throws Exception {
		// Only adds a platform when none is listed yet, so a second sign-in in the same test (see
		// `signInAgain`) does not list it twice.
		if (stub.platforms.isEmpty()) {
			stub.platforms.add(new JSONObject().put("PlatformId", "2").put("PlatformName", "web")); // the login screen lists one
		}
		// A fresh game activity per sign-in, so `getNextStartedActivity` later sees only the
		// intents this sign-in started.
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// Seeded with 99 rather than 0, so the check below passes only if the login callback
		// actually ran and reported 0.
		final int[] code = { 99 };
		NdCommplatform.login(game, c -> code[0] = c);
		// The SDK only asks for the login screen through an intent on the game activity; the test
		// builds that activity from the same intent, as Android would.
		final ActivityController<SNSLoginActivity> screen = Robolectric.buildActivity(SNSLoginActivity.class, shadowOf(game).getNextStartedActivity()).setup();
		final Activity login = screen.get();
		// Typing is only useful once the input exists and the handshake has set a session id;
		// typing earlier could race the screen's own setup.
		waitFor(() -> login.findViewById(R.id.account_input) != null && AppConfig.sessionId != null); // handshake done
		((EditText) login.findViewById(R.id.account_input)).setText(name);
		((EditText) login.findViewById(R.id.password_input)).setText(name + "-pw");
		// The login screen finishes itself on success, which is what the next wait watches for.
		login.findViewById(R.id.login_button).performClick();
		waitFor(login::isFinishing);
		// Runs the login screen's remaining lifecycle so it holds nothing into later steps or the
		// next sign-in.
		screen.pause().stop().destroy();
		assertEquals(0, code[0]);
		waitFor(FriendCache.getInstance()::isLoaded); // the friend sync is done, so a friend page registered later gets the list at once
	}

	/** The centre the SDK asked for (the intent it started), created as Android does. */
	private Activity center(final Intent intent) {
		// `setup()` runs create, start and resume, so the centre's first page is built before the
		// caller looks at it.
		center = Robolectric.buildActivity(SNSControlCenterActivity.class, intent).setup();
		return center.get();
	}

	/** Closes the centre, so the SDK holds no panel of it for the next test. */
	@After
	public void closeCentre() {
		// Null when the test never opened a centre; `closeCentre` is also called mid-test before a
		// new centre is opened, and `center` is then reassigned.
		if (center != null) {
			center.pause().stop().destroy();
		}
	}

	/** The page the centre shows now (the panel wrapper's child). */
	private static View page(final Activity center) {
		// `nd3_content` holds a panel wrapper as its first child, and the wrapper's first child is
		// the page itself; every `shows` check depends on this nesting.
		return ((ViewGroup) ((ViewGroup) center.findViewById(R.id.nd3_content)).getChildAt(0)).getChildAt(0);
	}

	@Test
	public void centreShowsHomeCardAndEachTabsPanel() throws Exception {
		logIn();
		// `openCenter` returns 0 on success and starts the centre through an intent on `game`,
		// which the next line picks up.
		assertEquals(0, NdCommplatform.openCenter(game));
		final Activity center = center(shadowOf(game).getNextStartedActivity());
		// The name only appears once the centre has loaded ann's profile, so this wait also means
		// the home card has its data.
		waitFor(() -> "Ann".contentEquals(((TextView) center.findViewById(R.id.nd3_name)).getText()));
		assertTrue(shows(center, AchievementPanel.class));
		// The two arrays pair up by index: tapping `tabs[i]` must show a page of class
		// `panels[i]`, and the class name labels a failing assertion.
		final int[] tabs = { R.id.nd3_friend_layout, R.id.nd3_message_layout, R.id.nd3_game_layout, R.id.nd3_more_layout };
		final Class<?>[] panels = { FriendSearchPage.class, MessageTabView.class, AppCenterContent.class, AccountMenuPage.class };
		for (int i = 0; i < tabs.length; i++) {
			tab(center, tabs[i]);
			assertTrue(panels[i].getSimpleName(), shows(center, panels[i]));
		}
	}

	private static void tab(final Activity center, final int id) throws InterruptedException {
		// Searched under the bottom bar, because ids such as `nd3_friend_layout` are also used by
		// views inside pages (see the details button in `friendsShowTheirMood`).
		center.findViewById(R.id.nd3_bottom_layout).findViewById(id).performClick();
		// Fixed 100 ms of main-looper time instead of a condition, since the panel switch is
		// posted to the main looper.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the tab's panel shows
	}

	private static boolean shows(final Activity center, final Class<?> page) {
		// False both for a page of another class and for an empty content area.
		return page.isInstance(page(center));
	}

	private static void click(final Activity center, final int id) {
		center.findViewById(id).performClick();
	}

	private static CharSequence title(final Activity center) {
		return ((TextView) center.findViewById(R.id.nd3_title_bar_title)).getText();
	}

	/** Taps the first row of a list once it has one. */
	private static void tapFirst(final ListView list) throws InterruptedException {
		// Rows appear only after the adapter's data arrives, so the tap waits for the first child
		// view.
		waitFor(() -> list.getChildCount() > 0);
		// A row that is a `ViewGroup` gets its first child clicked, because the click handler sits
		// there; section list items and plain views are clicked whole.
		final View row = list.getChildAt(0);
		(row instanceof ViewGroup && !(row instanceof NdFriendSectionListItem) ? ((ViewGroup) row).getChildAt(0) : row).performClick();
	}

	@Test
	public void findAddAndDeleteFriend() throws Exception {
		logIn();
		NdCommplatform.openCenter(game);
		final Activity center = center(shadowOf(game).getNextStartedActivity());
		tab(center, R.id.nd3_friend_layout);
		click(center, R.id.nd3_title_bar_button_right); // add friend
		waitFor(() -> shows(center, CategoryMenuPage.class));
		click(center, R.id.nd3_second_id); // by account
		waitFor(() -> shows(center, UserSearchFrame.class));
		((EditText) center.findViewById(R.id.nd3_friend_search_edit)).setText("bob");
		click(center, R.id.nd3_title_bar_button_right);
		final ListView found = center.findViewById(R.id.nd3_friend_search_list);
		waitFor(() -> found.getChildCount() > 0);
		// Bob's profile has no birth year in this test, so the row's content text must not contain
		// the age unit string at all.
		assertFalse(((TextView) found.getChildAt(0).findViewById(R.id.nd3_user_content)).getText().toString().contains(app.getString(StringIds.nd3AgeUnit))); // bob's birth year is unknown: no age
		tapFirst(found);
		waitFor(() -> "Bob".contentEquals(title(center)));
		click(center, R.id.nd3_title_bar_button_right); // add
		waitFor(() -> shows(center, RemarkEditPage.class));
		((EditText) center.findViewById(R.id.nd3_remarks)).setText("from school");
		click(center, R.id.nd3_title_bar_button_right);
		waitFor(() -> shows(center, UserProfilePage.class));
		assertEquals(app.getString(StringIds.nd3AddSuccess), ShadowToast.getTextOfLatestToast());

		// Each time the condition is checked and the friend page isn't shown yet, the back button
		// is clicked; `performClick` returns true when a listener ran, so the negation keeps the
		// condition false until the friend page shows.
		waitFor(() -> shows(center, FriendSearchPage.class) || !center.findViewById(R.id.nd3_title_bar_button_left).performClick()); // back
		final ListView friends = center.findViewById(R.id.nd3_friend_list);
		waitFor(() -> friends.getChildCount() > 0);
		assertEquals("Bob", ((TextView) friends.getChildAt(0).findViewById(R.id.nd3_user_name_txt)).getText().toString());
		tapFirst(friends);
		waitFor(() -> shows(center, UserProfilePage.class));
		click(center, R.id.nd3_user_action_btn); // delete, then confirm
		// The delete asks first; tapping the dialog's positive button is the confirmation.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Both parts are needed: the page returns before the list refreshes, so the adapter count
		// must also reach 0.
		waitFor(() -> shows(center, FriendSearchPage.class) && friends.getAdapter().getCount() == 0);
		// An empty friend list is hidden, not just drawn with no rows.
		assertEquals(View.GONE, friends.getVisibility());
	}

	@Test
	public void messageToAFriendShowsInTheConversation() throws Exception {
		logIn();
		// One unread message from bob to ann sits on the stub before the centre opens, so the
		// message tab lists bob's conversation.
		stub.messages.add(new JSONObject().put("From", "10002").put("To", "10001").put("Content", "hi ann").put("SendTime", "2026-01-01 10:00:00").put("State", "0").put("MsgId", "1"));
		NdCommplatform.openCenter(game);
		final Activity center = center(shadowOf(game).getNextStartedActivity());
		tab(center, R.id.nd3_message_layout);
		final ListView talks = center.findViewById(R.id.nd3_listview_template);
		tapFirst(talks); // Bob's conversation
		waitFor(() -> shows(center, ChatRecordView.class));
		((EditText) center.findViewById(R.id.nd3_message_send_txt)).setText("hi bob");
		click(center, R.id.nd3_message_send_btn);
		final ListView chat = center.findViewById(R.id.nd3_message_listview);
		// Exactly two rows, the sent one and the received one; the chat is newest first, so row 0
		// uses the send layout's text view and row 1 the receive layout's.
		waitFor(() -> chat.getChildCount() == 2); // newest first: mine, then theirs
		assertEquals("hi bob", ((TextView) chat.getChildAt(0).findViewById(R.id.nd3_message_text)).getText().toString());
		assertEquals("hi ann", ((TextView) chat.getChildAt(1).findViewById(R.id.nd3_message_rcv_txt)).getText().toString());
	}

	@Test
	public void inviteFriends() throws Exception {
		logIn();
		// Makes bob ann's friend on the stub, so the invite page lists him; the value is left
		// empty.
		stub.accounts.get("ann").friends.put("10002", "");
		// `sendInvite` returns 0 and starts the centre on the invite page rather than the home
		// card.
		assertEquals(0, NdCommplatform.sendInvite("Come and play", game));
		final Activity center = center(shadowOf(game).getNextStartedActivity());
		waitFor(() -> shows(center, InviteFriendContent.class));
		final ListView list = center.findViewById(R.id.nd3_friend_list);
		tapFirst(list); // Bob chosen
		click(center, R.id.nd3_title_bar_button_right);
		waitFor(() -> shows(center, InviteMessageContent.class));
		// The text passed to `sendInvite` carries through to the message page.
		assertEquals("Come and play", ((TextView) center.findViewById(R.id.nd3_message_content)).getText().toString());
		click(center, R.id.nd3_title_bar_button_right); // send
		waitFor(() -> shows(center, InviteFriendContent.class));
		assertEquals(app.getString(StringIds.nd3InviteSuccess), ShadowToast.getTextOfLatestToast());
		// After sending, bob's row gets the invited label; the wait re-reads the row because the
		// list is rebuilt after the toast.
		waitFor(() -> list.getChildCount() > 0 && app.getString(StringIds.nd3InviteFlag).contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.nd3_invite_label)).getText()));
	}

	@Test
	public void feedbackIsSharedToTheBoundAccount() throws Exception {
		final Activity center = sharePage();
		// With a bound account the share switch starts checked, so sending also shares to it.
		assertTrue(((CheckBox) center.findViewById(R.id.nd3_share_account_switch)).isChecked());
		((EditText) center.findViewById(R.id.nd3_message_content)).setText("Nice game");
		click(center, R.id.nd3_title_bar_button_right); // send
		waitFor(() -> app.getString(StringIds.nd3ShareSuccess).equals(ShadowToast.getTextOfLatestToast()));
		// The stub records each share; the first one must carry the typed text.
		assertEquals("Nice game", stub.shares.get(0).getString("Content"));
	}

	/** The share page that feedback opens for ann, whose weibo account is bound. */
	private Activity sharePage() throws Exception {
		logIn();
		// The binding is put on the stub after `logIn` but before `feedback`, so the share page
		// reads it when it opens.
		stub.accounts.get("ann").bound.put("1", "ann_weibo");
		NdCommplatform.feedback(game);
		final Activity center = center(shadowOf(game).getNextStartedActivity());
		// The page can show before its switch is inflated, so both are awaited.
		waitFor(() -> shows(center, ThirdAccountInfoContent.class) && center.findViewById(R.id.nd3_share_account_switch) != null);
		return center;
	}

	/** Friends of ann under these nick names, all on the stand-in. */
	private void friends(final String... nicks) {
		// Each nick gets its own user u0, u1, … with uin "2000" + i: for 12 nicks that is 20000 up
		// to 200011, all distinct, and each is put in ann's friend map.
		for (int i = 0; i < nicks.length; i++) {
			stub.accounts.put("u" + i, new PlatformStub.Account("2000" + i, "u" + i, "pw", nicks[i]));
			stub.accounts.get("ann").friends.put("2000" + i, "");
		}
	}

	@Test
	public void friendListSortsByInitialAndSearchMatchesNameOrPinyin() throws Exception {
		// Friends are seeded before `logIn`, because the friend sync runs during sign-in and
		// `logIn` waits for it.
		friends("Zoe", "张三", "阿明", "bob", "7up");
		logIn();
		NdCommplatform.openCenter(game);
		final Activity center = center(shadowOf(game).getNextStartedActivity());
		tab(center, R.id.nd3_friend_layout);
		final ListView list = center.findViewById(R.id.nd3_friend_list);
		// All five friends must be in the adapter before sections and order are checked.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		// Sections come from each nick's initial: 阿明 by its pinyin falls under A, bob under B, Zoe
		// and 张三 under Z, and 7up, which starts with a digit, under # at the end.
		assertEquals("[A, B, Z, #]", Arrays.toString(((SectionIndexer) list.getAdapter()).getSections()));
		// Only positions 0, 1 and 4 are checked; the order of the two Z entries is not asserted.
		assertEquals("阿明", nick(list, 0)); // A by its pinyin, before B; digits last
		assertEquals("bob", nick(list, 1));
		assertEquals("7up", nick(list, 4));
		final EditText search = center.findViewById(R.id.nd3_friend_search_edit);
		// Each term must narrow the list to one row: "san" by 张三's pinyin, "张" by the name itself,
		// "zo" by Zoe's name in other case.
		for (final String term : new String[] { "san", "张", "zo" }) { // pinyin, the name itself, a name in other case
			search.setText(term);
			waitFor(() -> list.getAdapter().getCount() == 1);
			// The term is the assertion's label, so a failure names the term that broke.
			assertEquals(term, term.equals("zo") ? "Zoe" : "张三", nick(list, 0));
		}
	}

	private static String nick(final ListView list, final int position) {
		// The friend list adapter's items are `FriendUserInfo`, so the nick comes from the model,
		// not from the row view.
		return ((FriendUserInfo) list.getAdapter().getItem(position)).getNickName();
	}

	@Test
	public void pagedSearchLoadsTheNextPageFromTheFooter() throws Exception {
		// Twelve friends named fan1 to fan12, so a nickname search for "fan" matches more than one
		// page.
		friends("fan1", "fan2", "fan3", "fan4", "fan5", "fan6", "fan7", "fan8", "fan9", "fan10", "fan11", "fan12");
		logIn();
		NdCommplatform.openCenter(game);
		final Activity center = center(shadowOf(game).getNextStartedActivity());
		tab(center, R.id.nd3_friend_layout);
		click(center, R.id.nd3_title_bar_button_right);
		waitFor(() -> shows(center, CategoryMenuPage.class));
		click(center, R.id.nd3_third_id); // by nickname
		waitFor(() -> shows(center, UserSearchFrame.class));
		((EditText) center.findViewById(R.id.nd3_friend_search_edit)).setText("fan");
		click(center, R.id.nd3_title_bar_button_right);
		final ListView list = center.findViewById(R.id.nd3_friend_search_list);
		// Eleven entries: ten results of page 1 and the "more" footer as position 10.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11); // page 1 (10 of 12) and the footer
		final ListAdapter rows = list.getAdapter();
		// The footer view is built from the adapter and clicked directly, because a row off screen
		// may have no child view in the list.
		rows.getView(10, null, list).performClick(); // "more"
		// Twelve entries means page 2 added the last two results and the footer went away, since
		// nothing is left to load.
		waitFor(() -> list.getAdapter().getCount() == 12); // page 2; all loaded, so no footer
		final Set<CharSequence> names = new HashSet<CharSequence>();
		for (int i = 0; i < 12; i++) {
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.nd3_user_name_txt)).getText().toString());
		}
		// A set of 12 names proves the second page added new users and did not repeat ones from
		// page 1.
		assertEquals(12, names.size());
	}

	/**
	 * Builds a cached friend entry; with a null nick it has no user info, as an entry that still
	 * needs its profile fetched.
	 */
	private static FriendEntry entry(final String uin, final String mark, final String nick) {
		final FriendEntry entry = new FriendEntry();
		entry.setUserName(uin);
		entry.setTimeMark(mark);
		if (nick != null) {
			final FriendUserInfo info = new FriendUserInfo();
			info.setUserId(uin);
			info.setNickName(nick);
			info.setSex(NdSex.Female);
			entry.setUserInfo(info);
		}
		return entry;
	}

	/** Server records against the cached list: gone, unchanged, changed, new; then the file keeps what was merged. */
	@Test
	public void friendCacheMergesByTimeMarkAndReadsBackItsFile() {
		final FriendList cache = new FriendList(null);
		// Cache before the merge: 1 with mark t1, 2 with t2, and 3 with no mark and no info.
		cache.setFriends(new ArrayList<Object>(Arrays.asList(entry("1", "t1", "Amy"), entry("2", "t2", "Ben"), entry("3", null, null))));
		final FriendRecordMap server = new FriendRecordMap();
		// Server after: 1 still t1, 3 now t3, 4 new with t4, and 2 gone.
		for (final String[] uinAndMark : new String[][] { { "1", "t1" }, { "3", "t3" }, { "4", "t4" } }) {
			final FriendRecord record = new FriendRecord();
			record.setUserName(uinAndMark[0]);
			record.setTimeMark(uinAndMark[1]);
			server.putRecord(record);
		}
		final List<Object> missing = new ArrayList<Object>();
		// True because the list changed: 2 is not on the server, so it is dropped.
		assertTrue(cache.mergeRecords(server, missing)); // 2 was removed
		// Only uins whose mark differs (3, from null to t3) or that are new (4) are listed for
		// fetching; 1 kept its mark t1.
		assertEquals(Arrays.asList("3", "4"), missing); // 1 is unchanged, so not fetched again

		// The file cache writes to external storage, so it is marked mounted first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // an SD card
		// A new `FriendFileCache` for reading confirms the list comes back from the file, not from
		// memory held by the writer.
		new FriendFileCache().saveFriends("10001", cache.getFriends());
		final List<?> read = new FriendFileCache().loadFriends("10001");
		// Three entries after the merge: 1, 3 and 4, with 2 gone.
		assertEquals(3, read.size());
		final FriendEntry amy = (FriendEntry) read.get(0);
		assertEquals("t1", amy.getTimeMark());
		assertEquals("Amy", amy.getUserInfo().getNickName());
		// Sex set in `entry` survives the round trip along with the time mark and nick.
		assertEquals(NdSex.Female, amy.getUserInfo().getSex());
		// The last entry, 4, was added by the merge, and it reads back with a user id.
		assertEquals("4", ((FriendEntry) read.get(2)).getUserInfo().getUserId());
	}

	/** The centre, opened as ann after she logged in. */
	private Activity signedInCentre() throws Exception {
		logIn();
		NdCommplatform.openCenter(game);
		return center(shadowOf(game).getNextStartedActivity());
	}

	/** The centre's add-friend menu, from the friend tab. */
	private void addFriendMenu(final Activity center) throws InterruptedException {
		tab(center, R.id.nd3_friend_layout);
		click(center, R.id.nd3_title_bar_button_right);
		waitFor(() -> shows(center, CategoryMenuPage.class));
	}

	/** The nick names the list shows, once it shows rows. */
	private static List<String> names(final ListView list) throws InterruptedException {
		return texts(list, R.id.nd3_user_name_txt);
	}

	/** The texts of the view id in each row the list shows, once it shows rows. */
	private static List<String> texts(final ListView list, final int id) throws InterruptedException {
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		final List<String> texts = new ArrayList<String>();
		// Each row is built with a null convert view so rows off screen are read too; rows without
		// the id, such as footers, are skipped.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			final TextView text = list.getAdapter().getView(i, null, list).findViewById(id);
			if (text != null) {
				texts.add(text.getText().toString());
			}
		}
		return texts;
	}

	private void profile(final String name, final String sex, final int age) throws Exception {
		// The stub stores a birth year: current year minus the age, so age 30 in year Y gives Y −
		// 30; age 0 stores "0", which tests use as unknown.
		stub.accounts.get(name).profile.put("Sex", sex).put("BornYear", age == 0 ? "0" : String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - age));
	}

	@Test
	public void appCentreTabLeavesTheUserSignedIn() throws Exception {
		final Activity center = signedInCentre();
		// The tab must finish its page load before the next steps, since the check is that ann is
		// still signed in afterwards.
		tab(center, R.id.nd3_game_layout); // no app token: the tab asks act 1 first, then loads its page
		final ViewGroup web = center.findViewById(R.id.nd3_web_container);
		// Waits until the newest child of the web container is a `WebView` that has loaded a URL.
		waitFor(() -> web.getChildAt(web.getChildCount() - 1) instanceof WebView && shadowOf((WebView) web.getChildAt(web.getChildCount() - 1)).getLastLoadedUrl() != null);
		addFriendMenu(center);
		click(center, R.id.nd3_frist_id); // strangers, which only a signed-in user gets
		waitFor(() -> shows(center, StrangerListPage.class));
		// Bob is the only other account and not ann's friend, so he is the only stranger; the list
		// would be empty if the tab had signed ann out.
		assertEquals(Arrays.asList("Bob"), names(center.findViewById(R.id.nd3_listview_template)));
	}

	@Test
	public void advancedSearchFindsByAgeAndSex() throws Exception {
		// Three more users so that each search criterion rules out one of them.
		stub.accounts.put("cat", new PlatformStub.Account("10003", "cat", "pw", "Cat"));
		stub.accounts.put("dan", new PlatformStub.Account("10004", "dan", "pw", "Dan"));
		stub.accounts.put("eve", new PlatformStub.Account("10005", "eve", "pw", "Eve"));
		// Sex "1" is male and "2" the other sex here, going by `pick(0)` below and its comment.
		profile("bob", "1", 30);
		profile("cat", "2", 30); // other sex
		profile("dan", "1", 0); // age unknown
		profile("eve", "1", 50); // older
		final Activity center = signedInCentre();
		addFriendMenu(center);
		click(center, R.id.nd3_fourth_id);
		waitFor(() -> shows(center, AdvancedSearchFrame.class));
		click(center, R.id.nd3_sex);
		// Row 0 of the sex dialog is male.
		pick(0); // male
		click(center, R.id.nd3_advance_search_age);
		// Age rows are picked by index: the first list is picked at row 25 − 12 = 13 and the
		// second at row 35 − 25 = 10, so the second list starts at the chosen lower bound.
		pick(25 - 12); // from 25
		pick(35 - 25); // to 35
		click(center, R.id.nd3_title_bar_button_right);
		waitFor(() -> shows(center, AdvancedSearchResultPage.class));
		// Only bob is male with a known age inside 25–35; cat differs in sex, dan's age is
		// unknown, eve is 50.
		assertEquals(Arrays.asList("Bob"), names(center.findViewById(R.id.nd3_listview_template)));
	}

	private static void pick(final int row) {
		// Clicks a row of the list in the newest dialog, which each tap on a criterion opens.
		shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(row);
	}

	@Test
	public void strangersAreTheUsersWhoArentFriends() throws Exception {
		stub.accounts.put("cat", new PlatformStub.Account("10003", "cat", "pw", "Cat"));
		// Bob is ann's friend here, so he is left out and only cat remains.
		stub.accounts.get("ann").friends.put("10002", "");
		final Activity center = signedInCentre();
		addFriendMenu(center);
		click(center, R.id.nd3_frist_id);
		waitFor(() -> shows(center, StrangerListPage.class));
		assertEquals(Arrays.asList("Cat"), names(center.findViewById(R.id.nd3_listview_template)));
	}

	@Test
	public void friendAddLeavesASystemMessageForTheAddedUser() throws Exception {
		logIn();
		final int[] added = { 99 };
		// Calls the add request directly with bob's uin and a text, as the add page would, and the
		// callback stores the result code.
		CommPlatformFacade.fetchByPair("10002", "hello", game, new NdCallbackListener() { // what the add page sends
			@Override
			public void onResult(final int code, final Object data) {
				added[0] = code;
			}
		});
		// 99 only changes to 0 when the add succeeded.
		waitFor(() -> added[0] == 0);
		// Clearing stored login, cookies and config and nulling the session id before signing bob
		// in ensures `logIn` has to run a new handshake rather than reuse ann's session.
		LoginPreferences.clearLoginInfo(game); // ann's login forgotten, the game started again, and bob signs in
		dropCookies();
		AppConfig.reset();
		AppConfig.sessionId = null;
		logIn("bob");
		NdCommplatform.openCenter(game);
		final Activity center = center(shadowOf(game).getNextStartedActivity());
		tab(center, R.id.nd3_message_layout);
		click(center, R.id.nd3_msge); // system messages
		final ListView list = center.findViewById(R.id.nd3_listview_template);
		// Bob's system messages hold one row, from Ann, and its text begins with her name.
		assertEquals(Arrays.asList("Ann"), names(list));
		assertTrue(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.nd3_user_content)).getText().toString().startsWith("Ann"));
	}

	@Test
	public void badgeShowsTheUnreadCountOfTheSignedInUser() throws Exception {
		stub.messages.add(new JSONObject().put("From", "10002").put("To", "10001").put("Content", "hi ann").put("SendTime", "2026-01-01 10:00:00").put("State", "0").put("MsgId", "1"));
		// This message is from ann to bob, so it is not unread for ann and must not add to her
		// count.
		stub.messages.add(new JSONObject().put("From", "10001").put("To", "10002").put("Content", "hi bob").put("SendTime", "2026-01-01 10:01:00").put("State", "0").put("MsgId", "2"));
		// One system notice addressed to ann.
		stub.notices.add(new JSONObject().put("To", "10001").put("MsgId", "1").put("Sender", "Bob").put("AppId", 0).put("CheckSum", "").put("Content", "hi").put("SendTime", "").put("State", "0"));
		final Activity center = signedInCentre();
		final TextView badge = center.findViewById(R.id.nd3_bottom_layout).findViewById(R.id.nd3_message_count);
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		// The badge counts bob's unread message and the notice: 1 + 1 = 2.
		assertEquals("2", badge.getText().toString()); // one message, one system message
	}

	/** Bob's profile, opened from ann's friend list. */
	private Activity friendProfile() throws Exception {
		// Bob is ann's only friend, so the first row of her friend list is his.
		stub.accounts.get("ann").friends.put("10002", "");
		final Activity center = signedInCentre();
		tab(center, R.id.nd3_friend_layout);
		tapFirst(center.findViewById(R.id.nd3_friend_list));
		// The profile's title bar names the friend, which confirms the right row was tapped.
		waitFor(() -> shows(center, UserProfilePage.class) && "Bob".contentEquals(title(center)));
		return center;
	}

	/** Bob's mood shows on the friend list, in the message picker and on his details page; Cat, who set none, shows none. */
	@Test
	public void friendsShowTheirMood() throws Exception {
		stub.accounts.put("cat", new PlatformStub.Account("10003", "cat", "pw", "Cat"));
		// Cat is also ann's friend but has no mood, so an empty text is expected for her row.
		stub.accounts.get("ann").friends.put("10003", "");
		stub.accounts.get("ann").friends.put("10002", "");
		stub.accounts.get("bob").profile.put("Emotion", "feeling lucky").put("BornYear", "1990");
		final Activity center = signedInCentre();
		tab(center, R.id.nd3_message_layout);
		click(center, R.id.nd3_message_refresh_btn); // write
		waitFor(() -> shows(center, MessageComposeView.class));
		click(center, R.id.nd3_add_receiver);
		waitFor(() -> shows(center, FriendSectionContent.class));
		// Bob sorts before Cat, so the moods read in that order: his, then an empty one.
		assertEquals(Arrays.asList("feeling lucky", ""), texts(center.findViewById(R.id.nd3_friend_list), R.id.nd3_user_content));
		tab(center, R.id.nd3_friend_layout);
		assertEquals(Arrays.asList("feeling lucky", ""), texts(center.findViewById(R.id.nd3_friend_list), R.id.nd3_user_content));
		tapFirst(center.findViewById(R.id.nd3_friend_list));
		waitFor(() -> shows(center, UserProfilePage.class));
		// Looked up inside the page, not the activity, because the bottom bar's friend tab uses
		// the same id.
		page(center).findViewById(R.id.nd3_friend_layout).performClick(); // details
		waitFor(() -> shows(center, UserDetailPage.class) && "feeling lucky".contentEquals(((TextView) page(center).findViewById(R.id.nd3_mood)).getText()));
	}

	@Test
	public void appCentreTabCountsTheAppsListedSinceTheLastPoll() throws Exception {
		stub.listedApps.put("Pet Shop", "2026-01-01 10:00:00");
		Activity center = signedInCentre();
		// Held in an array because the lambda must read the view of the second centre, which is
		// assigned later.
		final TextView[] count = { center.findViewById(R.id.nd3_bottom_layout).findViewById(R.id.nd3_game_count) };
		waitFor(() -> count[0].getVisibility() == View.VISIBLE);
		// One app was listed and the centre had not polled before, so the count is 1.
		assertEquals("1", count[0].getText().toString());
		closeCentre(); // the centre keeps the time of its last poll
		stub.listedApps.put("Pet Race", "2026-01-02 10:00:00");
		stub.listedApps.put("Pet Farm", "2026-01-03 10:00:00");
		NdCommplatform.openCenter(game);
		center = center(shadowOf(game).getNextStartedActivity());
		count[0] = center.findViewById(R.id.nd3_bottom_layout).findViewById(R.id.nd3_game_count);
		waitFor(() -> count[0].getVisibility() == View.VISIBLE);
		// Only the two apps listed after the first centre's poll are counted: 2, not 3.
		assertEquals("2", count[0].getText().toString());
	}

	@Test
	public void messageFromAFriendsProfileIsSent() throws Exception {
		final Activity center = friendProfile();
		click(center, R.id.nd3_title_bar_button_right); // send a message
		waitFor(() -> shows(center, MessageEditFrame.class));
		((EditText) center.findViewById(R.id.nd3_message_content)).setText("hi bob");
		click(center, R.id.nd3_title_bar_button_right);
		waitFor(() -> app.getString(StringIds.nd3SendSuccess).equals(ShadowToast.getTextOfLatestToast()));
		// The message appended last on the stub is the one just sent.
		assertEquals("hi bob", stub.messages.get(stub.messages.size() - 1).getString("Content"));
	}

	@Test
	public void friendsRemarkIsSaved() throws Exception {
		final Activity center = friendProfile();
		click(center, R.id.nd3_my_message_btn); // remark
		waitFor(() -> shows(center, NickEditPage.class));
		((EditText) center.findViewById(R.id.nd3_remarks)).setText("Bobby");
		click(center, R.id.nd3_title_bar_button_right);
		// The new remark replaces the nick in the profile title once saved.
		waitFor(() -> shows(center, UserProfilePage.class) && "Bobby".contentEquals(title(center)));
	}

	@Test
	public void friendsAppsAreTheAppsTheyPlay() throws Exception {
		// Scores are keyed "appId/board" with each player's uin and score, so bob has played app 7
		// only.
		stub.scores.put("7/best", new ConcurrentHashMap<String, Long>(Collections.singletonMap("10002", 5L)));
		stub.scores.put("8/best", new ConcurrentHashMap<String, Long>(Collections.singletonMap("10001", 5L))); // ann's, not bob's
		final Activity center = friendProfile();
		click(center, R.id.nd3_game_detail_layout);
		waitFor(() -> shows(center, FriendAppListPage.class));
		// Only app 7 is listed, because app 8's score belongs to ann.
		assertEquals(Arrays.asList("7"), texts(center.findViewById(R.id.nd3_listview_template), R.id.nd3_app_name_txt));
	}

	private void unlocked(final String uin, final String achievement) throws Exception {
		// Achievements are keyed "7/uin"; `computeIfAbsent` makes two calls for the same user
		// share one map, so bob gets both achievements.
		stub.achievements.computeIfAbsent("7/" + uin, k -> new ConcurrentHashMap<String, JSONObject>())
				.put(achievement, new JSONObject().put("AchievementId", achievement).put("UpdateTime", "2026-01-01 10:00:00"));
	}

	@Test
	public void friendsFeedShowsWhatTheyDid() throws Exception {
		unlocked("10002", "first-win");
		unlocked("10002", "second-win");
		final Activity center = friendProfile();
		click(center, R.id.nd3_friend_rank_btn); // feed
		waitFor(() -> shows(center, DynamicListFrame.class));
		// Two unlocked achievements give two feed rows, each naming bob.
		assertEquals(Arrays.asList("Bob", "Bob"), names(center.findViewById(R.id.nd3_listview_template))); // one row each
	}

	@Test
	public void homeCardFeedShowsWhatFriendsDid() throws Exception {
		stub.accounts.put("cat", new PlatformStub.Account("10003", "cat", "pw", "Cat"));
		stub.accounts.get("ann").friends.put("10002", "");
		unlocked("10002", "first-win");
		// Cat's achievement must not appear, because cat is not ann's friend.
		unlocked("10003", "cats-win"); // not a friend
		final Activity center = signedInCentre();
		click(center, R.id.nd3_achieve_layout);
		waitFor(() -> shows(center, UserFangleListPage.class));
		assertEquals(Arrays.asList("Bob"), names(center.findViewById(R.id.nd3_listview_template)));
	}

	@Test
	public void appPlayersAreTheOtherUsersWhoPlayIt() throws Exception {
		stub.accounts.put("cat", new PlatformStub.Account("10003", "cat", "pw", "Cat"));
		// Bob's score is put under the current app's id, so he counts as a player of this game;
		// cat has no score and ann is the user herself.
		stub.scores.put(NdCommplatform.getAppId() + "/best", new ConcurrentHashMap<String, Long>(Collections.singletonMap("10002", 5L)));
		final Activity center = signedInCentre();
		click(center, R.id.nd3_rank_layout);
		waitFor(() -> shows(center, AppListView.class));
		assertEquals(Arrays.asList("Bob"), names(center.findViewById(R.id.nd3_listview_template)));
	}

	@Test
	public void appInfoNamesTheServiceProvider() throws Exception {
		// Provider details are keyed by the app id as a string.
		stub.services.put(String.valueOf(NdCommplatform.getAppId()), new JSONObject().put("Merchant", "Selvano Games").put("ServicePhone", "555-0100"));
		final Activity center = signedInCentre();
		tab(center, R.id.nd3_more_layout);
		click(center, R.id.nd3_more_more_info);
		// The info page shows the provider's name in its progress tip, which appears only once the
		// details arrive.
		waitFor(() -> center.findViewById(R.id.nd3_progress_tip) != null && "Selvano Games".contentEquals(((TextView) center.findViewById(R.id.nd3_progress_tip)).getText()));
	}

	/** Bob added with the add page's own text: ann's next sign-in still names him Bob until she sets a remark, and the text reaches him in a system message. */
	@Test
	public void friendAddedWithTheRequestTextKeepsTheirNickName() throws Exception {
		final Activity center = signedInCentre();
		addFriendMenu(center);
		click(center, R.id.nd3_second_id); // by account
		waitFor(() -> shows(center, UserSearchFrame.class));
		((EditText) center.findViewById(R.id.nd3_friend_search_edit)).setText("bob");
		click(center, R.id.nd3_title_bar_button_right);
		tapFirst(center.findViewById(R.id.nd3_friend_search_list));
		waitFor(() -> "Bob".contentEquals(title(center)));
		click(center, R.id.nd3_title_bar_button_right); // add
		waitFor(() -> shows(center, RemarkEditPage.class));
		// The remark field is left as the page filled it, and that text is what bob's system
		// message must end with.
		final String note = ((EditText) center.findViewById(R.id.nd3_remarks)).getText().toString(); // the page's own text
		click(center, R.id.nd3_title_bar_button_right);
		waitFor(() -> app.getString(StringIds.nd3AddSuccess).equals(ShadowToast.getTextOfLatestToast()));
		final Activity again = signInAgain("bob");
		tab(again, R.id.nd3_message_layout);
		click(again, R.id.nd3_msge); // system messages
		// The request text comes after the sender's name in bob's system message, hence `endsWith`
		// rather than equality.
		assertTrue(texts(again.findViewById(R.id.nd3_listview_template), R.id.nd3_user_content).get(0).endsWith(note));
		final Activity ann = signInAgain("ann");
		tab(ann, R.id.nd3_friend_layout);
		// After signing in again ann's friend list still names him by his nick, since no remark
		// was typed.
		assertEquals(Arrays.asList("Bob"), names(ann.findViewById(R.id.nd3_friend_list)));
		tapFirst(ann.findViewById(R.id.nd3_friend_list));
		waitFor(() -> shows(ann, UserProfilePage.class) && "Bob".contentEquals(title(ann)));
		click(ann, R.id.nd3_my_message_btn); // remark
		waitFor(() -> shows(ann, NickEditPage.class));
		((EditText) ann.findViewById(R.id.nd3_remarks)).setText("Bobby");
		click(ann, R.id.nd3_title_bar_button_right);
		waitFor(() -> "Bobby".contentEquals(title(ann))); // back on his profile
	}

	/** Rows of the stranger list, the advanced search and the account search name Bob's province and city; Cat set none. */
	@Test
	public void strangerAndSearchRowsNameTheArea() throws Exception {
		stub.accounts.put("cat", new PlatformStub.Account("10003", "cat", "pw", "Cat"));
		stub.accounts.get("bob").profile.put("Sex", "1").put("Province", "51").put("City", "5102");
		// Expected row text: the male label, then the area text the code builds from bob's
		// province and city values; cat set none, so her row is empty.
		final String bob = app.getString(StringIds.nd3MoreInfoSexMale) + ",四川绵阳";
		final Activity center = signedInCentre();
		addFriendMenu(center);
		menuItem(center, R.id.nd3_frist_id, StrangerListPage.class);
		// Rows follow Bob then Cat, so the area text comes first and an empty text second.
		assertEquals(Arrays.asList(bob, ""), texts(center.findViewById(R.id.nd3_listview_template), R.id.nd3_user_content));
		menuItem(center, R.id.nd3_fourth_id, AdvancedSearchFrame.class);
		// An advanced search with no criteria chosen returns both other users.
		click(center, R.id.nd3_title_bar_button_right); // nothing chosen
		waitFor(() -> shows(center, AdvancedSearchResultPage.class));
		assertEquals(Arrays.asList(bob, ""), texts(center.findViewById(R.id.nd3_listview_template), R.id.nd3_user_content));
		menuItem(center, R.id.nd3_second_id, UserSearchFrame.class);
		((EditText) center.findViewById(R.id.nd3_friend_search_edit)).setText("bob");
		click(center, R.id.nd3_title_bar_button_right);
		// The account search for "bob" finds only him, with the same area text.
		assertEquals(Arrays.asList(bob), texts(center.findViewById(R.id.nd3_friend_search_list), R.id.nd3_user_content));
	}

	/** Back to the add-friend menu, then its item's page. */
	private static void menuItem(final Activity center, final int item, final Class<?> page) throws InterruptedException {
		// Same back-button loop as in `findAddAndDeleteFriend`, here until the add-friend menu
		// shows.
		waitFor(() -> shows(center, CategoryMenuPage.class) || !center.findViewById(R.id.nd3_title_bar_button_left).performClick());
		click(center, item);
		waitFor(() -> shows(center, page));
	}

	/** The centre of a new sign-in of the user, as after the game started again with the last login forgotten. */
	private Activity signInAgain(final String name) throws Exception {
		// The current centre is closed first, so its panel does not outlive the session being
		// replaced.
		closeCentre();
		LoginPreferences.clearLoginInfo(game);
		dropCookies();
		// Config and session are cleared, so `logIn` must do a new handshake for the next user.
		AppConfig.reset();
		AppConfig.sessionId = null;
		logIn(name);
		NdCommplatform.openCenter(game);
		return center(shadowOf(game).getNextStartedActivity());
	}

	/** A photo picked from the gallery comes back as a content URI and shows on the share page. */
	@Test
	public void galleryPhotoShowsOnTheSharePage() throws Exception {
		final Activity center = sharePage();
		// The picture is made before the tap; the bitmap check below compares against this width
		// of 4.
		final Uri picked = galleryPicture(4);
		click(center, R.id.nd3_share_photo_layout);
		// The photo tap opens a dialog; its gallery button starts the pick.
		ShadowDialog.getLatestDialog().findViewById(R.id.nd3_local_album_btn).performClick(); // from the gallery
		// The activity start for the gallery is posted, so the main looper is idled before reading
		// the intent.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		final Intent gallery = shadowOf(center).getNextStartedActivityForResult().intent;
		// The gallery is asked for with `ACTION_GET_CONTENT`, so the result must come back as a
		// content URI.
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		// The result carries the URI and an orientation extra but no bitmap, so the page must load
		// the image from the URI.
		shadowOf(center).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked).putExtra("orientation", 0)); // extras, but no bitmap in them
		final ImageView photo = center.findViewById(R.id.nd3_show_image_id);
		assertEquals(View.VISIBLE, photo.getVisibility());
		// A width of 4 shows the decoded bitmap is the picked picture.
		assertEquals(4, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
	}

	/** A friend added once the session ended and the friend cache's minute check stopped it still reports the add. */
	@Test
	public void friendAddedAfterTheFriendCacheStoppedIsReported() throws Exception {
		logIn();
		// Marks the session ended without signing out through the SDK.
		AppConfig.loggedIn = false; // the session ended
		// Sixty-one seconds of main-looper time pass, past the minute at which the friend cache
		// checks for a login.
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		// No login is found, so the cache stops and reports not loaded.
		waitFor(() -> !FriendCache.getInstance().isLoaded()); // the check found no login and stopped the cache
		// The add is sent while the cache is stopped, with the result going to `caller`.
		CommPlatformFacade.fetchByPair("10002", "hi", game, caller);
		waitFor(() -> heard[0] != null);
		// The add is still reported with code 0 even though the friend cache no longer runs.
		assertEquals(0, heard[0]);
	}
}
