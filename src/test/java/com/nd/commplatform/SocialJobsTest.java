package com.nd.commplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.activity.SNSLoginActivity;
import com.nd.commplatform.account.ui2.AccountMenuPage;
import com.nd.commplatform.community.ui.AchievementPanel;
import com.nd.commplatform.community.ui.InviteFriendContent;
import com.nd.commplatform.community.ui.InviteMessageContent;
import com.nd.commplatform.community.ui.ThirdAccountInfoContent;
import com.nd.commplatform.message.ui.ChatRecordView;
import com.nd.commplatform.message.ui.MessageTabView;
import com.nd.commplatform.webview.AppCenterContent;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.friend3.FriendEntry;
import com.nd.commplatform.friend3.FriendFileCache;
import com.nd.commplatform.friend3.FriendList;
import com.nd.commplatform.friend3.FriendRecord;
import com.nd.commplatform.friend3.FriendRecordMap;
import com.nd.commplatform.friend3.FriendUserInfo;
import com.nd.commplatform.friend.ui.CategoryMenuPage;
import com.nd.commplatform.friend.ui.FriendSearchPage;
import com.nd.commplatform.friend.ui.RemarkEditPage;
import com.nd.commplatform.friend.ui.UserProfilePage;
import com.nd.commplatform.friend.ui.UserSearchFrame;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.widget.NdFriendSectionListItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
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

	private Activity game;
	private ActivityController<SNSControlCenterActivity> center;

	@Before
	public void users() {
		stub.accounts.put("ann", new PlatformStub.Account("10001", "ann", "ann-pw", "Ann"));
		stub.accounts.put("bob", new PlatformStub.Account("10002", "bob", "bob-pw", "Bob"));
	}

	/** Logs ann in from the game's activity through the login screen, as a user does. */
	private void logIn() throws Exception {
		stub.platforms.add(new JSONObject().put("PlatformId", "2").put("PlatformName", "web")); // the login screen lists one
		game = Robolectric.buildActivity(Activity.class).setup().get();
		final int[] code = { 99 };
		NdCommplatform.login(game, c -> code[0] = c);
		final ActivityController<SNSLoginActivity> screen = Robolectric.buildActivity(SNSLoginActivity.class, shadowOf(game).getNextStartedActivity()).setup();
		final Activity login = screen.get();
		waitFor(() -> login.findViewById(R.id.account_input) != null && AppConfig.sessionId != null); // handshake done
		((EditText) login.findViewById(R.id.account_input)).setText("ann");
		((EditText) login.findViewById(R.id.password_input)).setText("ann-pw");
		login.findViewById(R.id.login_button).performClick();
		waitFor(login::isFinishing);
		screen.pause().stop().destroy();
		assertEquals(0, code[0]);
	}

	/** The centre the SDK asked for (the intent it started), created as Android does. */
	private Activity center(final Intent intent) {
		center = Robolectric.buildActivity(SNSControlCenterActivity.class, intent).setup();
		return center.get();
	}

	/** Closes the centre, so the SDK holds no panel of it for the next test. */
	@After
	public void closeCentre() {
		if (center != null) {
			center.pause().stop().destroy();
		}
	}

	/** The page the centre shows now (the panel wrapper's child). */
	private static View page(final Activity center) {
		return ((ViewGroup) ((ViewGroup) center.findViewById(R.id.nd3_content)).getChildAt(0)).getChildAt(0);
	}

	@Test
	public void centreShowsHomeCardAndEachTabsPanel() throws Exception {
		logIn();
		assertEquals(0, NdCommplatform.openCenter(game));
		final Activity center = center(shadowOf(game).getNextStartedActivity());
		waitFor(() -> "Ann".contentEquals(((TextView) center.findViewById(R.id.nd3_name)).getText()));
		assertTrue(shows(center, AchievementPanel.class));
		final int[] tabs = { R.id.nd3_friend_layout, R.id.nd3_message_layout, R.id.nd3_game_layout, R.id.nd3_more_layout };
		final Class<?>[] panels = { FriendSearchPage.class, MessageTabView.class, AppCenterContent.class, AccountMenuPage.class };
		for (int i = 0; i < tabs.length; i++) {
			tab(center, tabs[i]);
			assertTrue(panels[i].getSimpleName(), shows(center, panels[i]));
		}
	}

	private static void tab(final Activity center, final int id) throws InterruptedException {
		center.findViewById(R.id.nd3_bottom_layout).findViewById(id).performClick();
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the tab's panel shows
	}

	private static boolean shows(final Activity center, final Class<?> page) {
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
		waitFor(() -> list.getChildCount() > 0);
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
		tapFirst(center.findViewById(R.id.nd3_friend_search_list));
		waitFor(() -> "Bob".contentEquals(title(center)));
		click(center, R.id.nd3_title_bar_button_right); // add
		waitFor(() -> shows(center, RemarkEditPage.class));
		((EditText) center.findViewById(R.id.nd3_remarks)).setText("from school");
		click(center, R.id.nd3_title_bar_button_right);
		waitFor(() -> shows(center, UserProfilePage.class));
		assertEquals(app.getString(StringIds.nd3AddSuccess), ShadowToast.getTextOfLatestToast());

		waitFor(() -> shows(center, FriendSearchPage.class) || !center.findViewById(R.id.nd3_title_bar_button_left).performClick()); // back
		final ListView friends = center.findViewById(R.id.nd3_friend_list);
		waitFor(() -> friends.getChildCount() > 0);
		assertEquals("Bob", ((TextView) friends.getChildAt(0).findViewById(R.id.nd3_user_name_txt)).getText().toString());
		tapFirst(friends);
		waitFor(() -> shows(center, UserProfilePage.class));
		click(center, R.id.nd3_user_action_btn); // delete, then confirm
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shows(center, FriendSearchPage.class) && friends.getAdapter().getCount() == 0);
		assertEquals(View.GONE, friends.getVisibility());
	}

	@Test
	public void messageToAFriendShowsInTheConversation() throws Exception {
		logIn();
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
		waitFor(() -> chat.getChildCount() == 2); // newest first: mine, then theirs
		assertEquals("hi bob", ((TextView) chat.getChildAt(0).findViewById(R.id.nd3_message_text)).getText().toString());
		assertEquals("hi ann", ((TextView) chat.getChildAt(1).findViewById(R.id.nd3_message_rcv_txt)).getText().toString());
	}

	@Test
	public void inviteFriends() throws Exception {
		logIn();
		stub.accounts.get("ann").friends.put("10002", "");
		assertEquals(0, NdCommplatform.sendInvite("Come and play", game));
		final Activity center = center(shadowOf(game).getNextStartedActivity());
		waitFor(() -> shows(center, InviteFriendContent.class));
		final ListView list = center.findViewById(R.id.nd3_friend_list);
		tapFirst(list); // Bob chosen
		click(center, R.id.nd3_title_bar_button_right);
		waitFor(() -> shows(center, InviteMessageContent.class));
		assertEquals("Come and play", ((TextView) center.findViewById(R.id.nd3_message_content)).getText().toString());
		click(center, R.id.nd3_title_bar_button_right); // send
		waitFor(() -> shows(center, InviteFriendContent.class));
		assertEquals(app.getString(StringIds.nd3InviteSuccess), ShadowToast.getTextOfLatestToast());
		waitFor(() -> list.getChildCount() > 0 && app.getString(StringIds.nd3InviteFlag).contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.nd3_invite_label)).getText()));
	}

	@Test
	public void feedbackIsSharedToTheBoundAccount() throws Exception {
		logIn();
		stub.accounts.get("ann").bound.put("1", "ann_weibo");
		NdCommplatform.feedback(game);
		final Activity center = center(shadowOf(game).getNextStartedActivity());
		waitFor(() -> shows(center, ThirdAccountInfoContent.class) && center.findViewById(R.id.nd3_share_account_switch) != null);
		assertTrue(((CheckBox) center.findViewById(R.id.nd3_share_account_switch)).isChecked());
		((EditText) center.findViewById(R.id.nd3_message_content)).setText("Nice game");
		click(center, R.id.nd3_title_bar_button_right); // send
		waitFor(() -> app.getString(StringIds.nd3ShareSuccess).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Nice game", stub.shares.get(0).getString("Content"));
	}

	/** Friends of ann under these nick names, all on the stand-in. */
	private void friends(final String... nicks) {
		for (int i = 0; i < nicks.length; i++) {
			stub.accounts.put("u" + i, new PlatformStub.Account("2000" + i, "u" + i, "pw", nicks[i]));
			stub.accounts.get("ann").friends.put("2000" + i, "");
		}
	}

	@Test
	public void friendListSortsByInitialAndSearchMatchesNameOrPinyin() throws Exception {
		friends("Zoe", "张三", "阿明", "bob", "7up");
		logIn();
		NdCommplatform.openCenter(game);
		final Activity center = center(shadowOf(game).getNextStartedActivity());
		tab(center, R.id.nd3_friend_layout);
		final ListView list = center.findViewById(R.id.nd3_friend_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		assertEquals("[A, B, Z, #]", Arrays.toString(((SectionIndexer) list.getAdapter()).getSections()));
		assertEquals("阿明", nick(list, 0)); // A by its pinyin, before B; digits last
		assertEquals("bob", nick(list, 1));
		assertEquals("7up", nick(list, 4));
		final EditText search = center.findViewById(R.id.nd3_friend_search_edit);
		for (final String term : new String[] { "san", "张", "zo" }) { // pinyin, the name itself, a name in other case
			search.setText(term);
			waitFor(() -> list.getAdapter().getCount() == 1);
			assertEquals(term, term.equals("zo") ? "Zoe" : "张三", nick(list, 0));
		}
	}

	private static String nick(final ListView list, final int position) {
		return ((FriendUserInfo) list.getAdapter().getItem(position)).getNickName();
	}

	@Test
	public void pagedSearchLoadsTheNextPageFromTheFooter() throws Exception {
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
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11); // page 1 (10 of 12) and the footer
		final ListAdapter rows = list.getAdapter();
		rows.getView(10, null, list).performClick(); // "more"
		waitFor(() -> list.getAdapter().getCount() == 12); // page 2; all loaded, so no footer
		final Set<CharSequence> names = new HashSet<CharSequence>();
		for (int i = 0; i < 12; i++) {
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.nd3_user_name_txt)).getText().toString());
		}
		assertEquals(12, names.size());
	}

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
		cache.setFriends(new ArrayList<Object>(Arrays.asList(entry("1", "t1", "Amy"), entry("2", "t2", "Ben"), entry("3", null, null))));
		final FriendRecordMap server = new FriendRecordMap();
		for (final String[] uinAndMark : new String[][] { { "1", "t1" }, { "3", "t3" }, { "4", "t4" } }) {
			final FriendRecord record = new FriendRecord();
			record.setUserName(uinAndMark[0]);
			record.setTimeMark(uinAndMark[1]);
			server.putRecord(record);
		}
		final List<Object> missing = new ArrayList<Object>();
		assertTrue(cache.mergeRecords(server, missing)); // 2 was removed
		assertEquals(Arrays.asList("3", "4"), missing); // 1 is unchanged, so not fetched again

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // an SD card
		new FriendFileCache().saveFriends("10001", cache.getFriends());
		final List<?> read = new FriendFileCache().loadFriends("10001");
		assertEquals(3, read.size());
		final FriendEntry amy = (FriendEntry) read.get(0);
		assertEquals("t1", amy.getTimeMark());
		assertEquals("Amy", amy.getUserInfo().getNickName());
		assertEquals(NdSex.Female, amy.getUserInfo().getSex());
		assertEquals("4", ((FriendEntry) read.get(2)).getUserInfo().getUserId());
	}
}
