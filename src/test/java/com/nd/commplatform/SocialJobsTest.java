package com.nd.commplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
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
import com.nd.commplatform.friend.ui.CategoryMenuPage;
import com.nd.commplatform.friend.ui.FriendSearchPage;
import com.nd.commplatform.friend.ui.RemarkEditPage;
import com.nd.commplatform.friend.ui.UserProfilePage;
import com.nd.commplatform.friend.ui.UserSearchFrame;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.widget.NdFriendSectionListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.selvano.gamedata.R;

import stub.PlatformStub;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real font metrics: the A-Z bar sizes its letters by them
public class SocialJobsTest extends SdkTestCase {

	private Activity game;

	/** Logs ann in through the login screen (bob exists too) and returns the game's activity. */
	private void logIn() throws Exception {
		stub.accounts.put("ann", new PlatformStub.Account("10001", "ann", "ann-pw", "Ann"));
		stub.accounts.put("bob", new PlatformStub.Account("10002", "bob", "bob-pw", "Bob"));
		stub.platforms.add(new org.json.JSONObject().put("PlatformId", "2").put("PlatformName", "web"));
		game = Robolectric.buildActivity(Activity.class).setup().get();
		final int[] code = { 99 };
		NdCommplatform.login(game, c -> code[0] = c);
		final org.robolectric.android.controller.ActivityController<SNSLoginActivity> screen = Robolectric.buildActivity(SNSLoginActivity.class, shadowOf(game).getNextStartedActivity()).setup();
		final Activity login = screen.get();
		until(() -> login.findViewById(R.id.account_input) != null && com.nd.commplatform.config.AppConfig.sessionId != null);
		((EditText) login.findViewById(R.id.account_input)).setText("ann");
		((EditText) login.findViewById(R.id.password_input)).setText("ann-pw");
		login.findViewById(R.id.login_button).performClick();
		until(login::isFinishing);
		screen.pause().stop().destroy();
		assertEquals(0, code[0]);
	}

	/** waitFor, with the main looper's clock moving on (the panels show after a delay). */
	private static void until(final java.util.function.BooleanSupplier condition) throws InterruptedException {
		waitFor(() -> {
			org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
			return condition.getAsBoolean();
		});
	}

	private Activity center(final Intent intent) throws Exception {
		return Robolectric.buildActivity(SNSControlCenterActivity.class, intent).setup().get();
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
		until(() -> "Ann".contentEquals(((TextView) center.findViewById(R.id.nd3_name)).getText()));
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
		settle();
	}

	private static void settle() throws InterruptedException {
		for (int i = 0; i < 30; i++) until(() -> true);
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
		until(() -> list.getChildCount() > 0);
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
		until(() -> shows(center, CategoryMenuPage.class));
		click(center, R.id.nd3_second_id); // by account
		until(() -> shows(center, UserSearchFrame.class));
		((EditText) center.findViewById(R.id.nd3_friend_search_edit)).setText("bob");
		click(center, R.id.nd3_title_bar_button_right);
		tapFirst(center.findViewById(R.id.nd3_friend_search_list));
		until(() -> "Bob".contentEquals(title(center)));
		click(center, R.id.nd3_title_bar_button_right); // add
		until(() -> shows(center, RemarkEditPage.class));
		((EditText) center.findViewById(R.id.nd3_remarks)).setText("from school");
		click(center, R.id.nd3_title_bar_button_right);
		until(() -> shows(center, UserProfilePage.class));
		assertEquals(app.getString(StringIds.nd3AddSuccess), ShadowToast.getTextOfLatestToast());

		until(() -> shows(center, FriendSearchPage.class) || !center.findViewById(R.id.nd3_title_bar_button_left).performClick()); // back
		final ListView friends = center.findViewById(R.id.nd3_friend_list);
		until(() -> friends.getChildCount() > 0);
		assertEquals("Bob", ((TextView) friends.getChildAt(0).findViewById(R.id.nd3_user_name_txt)).getText().toString());
		tapFirst(friends);
		until(() -> shows(center, UserProfilePage.class));
		click(center, R.id.nd3_user_action_btn); // delete, then confirm
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> shows(center, FriendSearchPage.class) && friends.getAdapter().getCount() == 0);
		assertEquals(View.GONE, friends.getVisibility());
	}

	@Test
	public void messageToAFriendShowsInTheConversation() throws Exception {
		logIn();
		stub.messages.add(new org.json.JSONObject().put("From", "10002").put("To", "10001").put("Content", "hi ann").put("SendTime", "2026-01-01 10:00:00").put("State", "0").put("MsgId", "1"));
		NdCommplatform.openCenter(game);
		final Activity center = center(shadowOf(game).getNextStartedActivity());
		tab(center, R.id.nd3_message_layout);
		final ListView talks = center.findViewById(R.id.nd3_listview_template);
		tapFirst(talks); // Bob's conversation
		until(() -> shows(center, ChatRecordView.class));
		((EditText) center.findViewById(R.id.nd3_message_send_txt)).setText("hi bob");
		click(center, R.id.nd3_message_send_btn);
		final ListView chat = center.findViewById(R.id.nd3_message_listview);
		until(() -> chat.getChildCount() == 2); // newest first: mine, then theirs
		assertEquals("hi bob", ((TextView) chat.getChildAt(0).findViewById(R.id.nd3_message_text)).getText().toString());
		assertEquals("hi ann", ((TextView) chat.getChildAt(1).findViewById(R.id.nd3_message_rcv_txt)).getText().toString());
	}

	@Test
	public void inviteFriends() throws Exception {
		logIn();
		stub.accounts.get("ann").friends.put("10002", "");
		assertEquals(0, NdCommplatform.sendInvite("Come and play", game));
		final Activity center = center(shadowOf(game).getNextStartedActivity());
		until(() -> shows(center, InviteFriendContent.class));
		final ListView list = center.findViewById(R.id.nd3_friend_list);
		tapFirst(list); // Bob chosen
		click(center, R.id.nd3_title_bar_button_right);
		until(() -> shows(center, InviteMessageContent.class));
		assertEquals("Come and play", ((TextView) center.findViewById(R.id.nd3_message_content)).getText().toString());
		click(center, R.id.nd3_title_bar_button_right); // send
		until(() -> shows(center, InviteFriendContent.class));
		assertEquals(app.getString(StringIds.nd3InviteSuccess), ShadowToast.getTextOfLatestToast());
		until(() -> app.getString(StringIds.nd3InviteFlag).contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.nd3_invite_label)).getText()));
	}

	@Test
	public void feedbackIsSharedToTheBoundAccount() throws Exception {
		logIn();
		stub.accounts.get("ann").bound.put("1", "ann_weibo");
		NdCommplatform.feedback(game);
		final Activity center = center(shadowOf(game).getNextStartedActivity());
		until(() -> shows(center, ThirdAccountInfoContent.class) && center.findViewById(R.id.nd3_share_account_switch) != null);
		assertTrue(((CheckBox) center.findViewById(R.id.nd3_share_account_switch)).isChecked());
		((EditText) center.findViewById(R.id.nd3_message_content)).setText("Nice game");
		click(center, R.id.nd3_title_bar_button_right); // send
		until(() -> app.getString(StringIds.nd3ShareSuccess).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Nice game", stub.shares.get(0).getString("Content"));
	}
}
