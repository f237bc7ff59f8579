/*
 * Sends a request of each family through the real download engine to a PlatformStub started afresh
 * for every test, and checks what the listener or raw reply carries back. startStub points every
 * ServerConfig URL at the stub, resets AppConfig to app 1001 with no session, and runs one
 * AccountListRequest. Request classes go through send or ok, which spin the main looper until the
 * listener answers. Acts 3, 2 and 305 are posted as raw packets by post. Session and stub state
 * persist within a test, so each request runs as the user who last signed up or in.
 */
package com.nd.commplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.ErrorListener;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.base.AccountListRequest;
import com.nd.commplatform.base.PurchaseSubmitter;
import com.nd.commplatform.callback.AchieveListRequest;
import com.nd.commplatform.callback.AchieveUnlockRequest;
import com.nd.commplatform.callback.RankListRequest;
import com.nd.commplatform.callback.RankUploadRequest;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.entry.NdAchieveUnlockInfo;
import com.nd.commplatform.entry.NdAppAchieveInfo;
import com.nd.commplatform.entry.NdFriendUserInfo;
import com.nd.commplatform.entry.NdNewAppVersionInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdRankInfo;
import com.nd.commplatform.entry.NdReqPurchaseResultInfo;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdTinyMsgInfo;
import com.nd.commplatform.entry.NdUploadRankInfo;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.entry.NdUserMsgInfo;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;
import com.nd.commplatform.entry.NdVirtualPayResult;
import com.nd.commplatform.friend4.GetFriendList;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.payment.request.PurchaseRequest;
import com.nd.commplatform.payment.request.VirtualCurrencyBalanceRequest;
import com.nd.commplatform.payment.request.VirtualPayRequest;
import com.nd.commplatform.request.AppVersionRequest;
import com.nd.commplatform.request.EmotionRequest;
import com.nd.commplatform.request.UserInfoRequest;
import com.nd.commplatform.request.UserInfoRequest2;
import com.nd.commplatform.request2.FriendMessageListRequest;
import com.nd.commplatform.request2.FriendMessageSendRequest;
import com.nd.commplatform.request2.NewMsgCountRequest;
import com.nd.commplatform.request2.UserMsgListRequest;
import com.nd.commplatform.support.RequestParams;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.PlatformStub;

/** Each request family sends a real packet through the download engine to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * A new stub is created for each test, so accounts, prices and scores never carry over between
	 * tests.
	 */
	private PlatformStub stub;

	@Before
	public void startStub() throws Exception {
		stub = new PlatformStub(0).start();
		// All five URL fields get the same value, so every request family reaches the stub
		// whichever field it reads.
		ServerConfig.url = ServerConfig.serverUrl = ServerConfig.baseUrl = ServerConfig.serverFullUrl = ServerConfig.payUrl = stub.url() + "/api";
		AppConfig.reset();
		// Cleared after the reset so that no session is left over from an earlier test.
		AppConfig.sessionId = null;
		// App id 1001 is the one the score key "1001/stage1" and the leaderboard and achievement
		// lookups use.
		AppConfig.appId = 1001;
		AppConfig.appKey = "key-of-app-1001";
		// send asserts that this request gets some answer before any test starts.
		send(l -> new AccountListRequest().start(context, l));
	}

	@After
	public void stopStub() {
		stub.stop();
	}

	/** Runs one request and returns what its listener received: code, data. */
	private Object[] send(final Consumer<NdCallbackListener> request) throws InterruptedException {
		// got[0] stays null until the listener runs, and that is the wait loop's exit condition.
		final Object[] got = new Object[2];
		request.accept(new NdCallbackListener() {
			@Override
			public void onResult(final int code, final Object data) {
				got[0] = code;
				got[1] = data;
			}
		});
		// Waits at most 500 rounds of 10 ms, about 5 s. idle runs callbacks posted to the main
		// looper, where the listener is called.
		for (int i = 0; i < 500 && got[0] == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull("no answer", got[0]);
		return got;
	}

	private Object ok(final Consumer<NdCallbackListener> request) throws InterruptedException {
		final Object[] got = send(request);
		// Any code other than 0 fails the test here, and the data is returned for further checks.
		assertEquals(0, got[0]);
		return got[1];
	}

	/**
	 * Acts whose request classes are not in the build yet (register 3, sign-in 2, add friend 305)
	 * go out as the same packets those classes build.
	 */
	private PacketReader post(final int act, final String... keysAndValues) throws InterruptedException {
		final RequestParams params = new RequestParams();
		// Arguments are read as key and value pairs; an odd count throws on the missing value.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		final HttpResponse2 response = new HttpResponse2();
		final DownloadHandler handler = new DownloadHandler();
		// Starts at -1 so that the loop does not stop before the handler reports this download's
		// id.
		final int[] finished = { -1 };
		handler.setErrorListener((ErrorListener) id -> finished[0] = id);
		final int id = DownloadManager.post(ServerConfig.url, new PacketWriter((byte) 2, (short) act, context).buildPacket(params), response, handler, context);
		// The loop stops when the error listener reports this id or after about 5 s, and then
		// reads whatever the response holds.
		for (int i = 0; i < 500 && finished[0] != id; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		final PacketReader reader = new PacketReader(response.getData());
		// Every raw reply is expected to carry sequence 0.
		assertEquals(0, reader.getSequence());
		return reader;
	}

	/** Registers name (signed in at once) and returns its uin. */
	private String signUp(final String name) throws InterruptedException {
		// Act 3 registers the name with password name plus "-pw" and returns the new uin; later
		// requests then run as this user.
		return post(3, "UserName", name, "Password", name + "-pw").getString("Uin");
	}

	@Test
	public void savedProfileAndMoodComeBackAsUserInfo() throws Exception {
		final String ann = signUp("ann");
		final NdUserInfo profile = new NdUserInfo();
		profile.setNickName("Annie");
		profile.setSignature("1990");
		profile.setSex(NdSex.Female);
		profile.setProvinceCode("11");
		// Saves the profile as the signed-in user, ann.
		ok(l -> new UserInfoRequest2().requestUserInfo(profile, context, l));
		ok(l -> new EmotionRequest().requestEmotion("sunny", context, l));

		final NdUserInfo info = (NdUserInfo) ok(l -> new UserInfoRequest().requestUserInfo(ann, "1", "1", "1", context, l));
		assertEquals(ann, info.getUserId());
		assertEquals("Annie", info.getNickName());
		assertEquals("1990", info.getSignature());
		assertEquals(NdSex.Female, info.getSex());
		assertEquals("11", info.getProvinceCode());
		assertEquals("sunny", info.getEmail()); // the mood travels as Emotion into the email slot

		// An unknown uin is answered with -3002.
		assertEquals(-3002, send(l -> new UserInfoRequest().requestUserInfo("404", "1", "1", "1", context, l))[0]);
	}

	@Test
	public void addedFriendIsInTheFriendList() throws Exception {
		final String bob = signUp("bob");
		// Sets bob's mood while bob is still signed in.
		ok(l -> new EmotionRequest().requestEmotion("busy", context, l));
		// Signing up ann makes ann the current user, so the friend request comes from ann.
		signUp("ann");
		assertEquals("1", post(305, "FriendUin", bob, "Note", "from school").getString("RequestResult"));

		final NdPageList page = (NdPageList) ok(l -> new GetFriendList().getFriendList("", 1, 10, context, l));
		assertEquals(1, page.getTotalCount());
		final NdFriendUserInfo friend = (NdFriendUserInfo) page.getItems().get(0);
		assertEquals(bob, friend.getUserInfo().getUin());
		assertEquals("bob", friend.getUserInfo().getNickName());
		// The signature of a listed friend carries that friend's mood, "busy".
		assertEquals("busy", friend.getSignature());
	}

	/** A message sent is counted, listed and read by its receiver; reading it clears the count. */
	@Test
	public void sentMessageReachesTheReceiver() throws Exception {
		final String bob = signUp("bob");
		// ann is signed up last, so the message is sent by ann.
		final String ann = signUp("ann");
		assertEquals("1", ok(l -> new FriendMessageSendRequest().requestSendMessage(bob, "hi bob", context, l)));

		// Act 2 signs bob in, so the following requests read bob's inbox.
		post(2, "UserName", "bob", "Password", "bob-pw");
		assertEquals(1, ((int[]) ok(l -> new NewMsgCountRequest().requestNewMsgCount(context, l)))[0]);
		final NdPagination first = new NdPagination();
		first.setPage(1);
		first.setPageSize(10);
		final NdPageList talks = (NdPageList) ok(l -> new UserMsgListRequest().requestUserMsgList(first, context, l));
		final NdUserMsgInfo talk = (NdUserMsgInfo) talks.getItems().get(0);
		assertEquals(ann, talk.getUserInfo().getUin());
		assertEquals("hi bob", talk.getContent().getText());
		// The message stays unread until the conversation itself is requested.
		assertFalse(talk.isRead());

		final NdPageList chat = (NdPageList) ok(l -> new FriendMessageListRequest().requestFriendMessages(ann, first, context, l));
		assertEquals("hi bob", ((NdTinyMsgInfo) chat.getItems().get(0)).getContent().getText());
		// Reading the conversation brings the new-message count from 1 to 0.
		assertEquals(0, ((int[]) ok(l -> new NewMsgCountRequest().requestNewMsgCount(context, l)))[0]);
	}

	/** The best submitted score counts; the board then appears in the app's leaderboards. */
	@Test
	public void submittedScoreListsItsLeaderboard() throws Exception {
		signUp("ann");
		final NdUploadRankInfo score = new NdUploadRankInfo();
		score.setName("stage1");
		score.setScore(120);
		ok(l -> new RankUploadRequest().submitRanks(Arrays.asList(score), context, l));
		score.setScore(90);
		// The lower score of 90 is sent second; the stub keeps 120 for the single player.
		ok(l -> new RankUploadRequest().submitRanks(Arrays.asList(score), context, l));
		assertEquals(Long.valueOf(120), stub.scores.get("1001/stage1").values().iterator().next());

		final NdPageList boards = (NdPageList) ok(l -> new RankListRequest().requestRankList(1001, context, l));
		assertEquals(1, boards.getTotalCount());
		assertEquals("stage1", ((NdRankInfo) boards.getItems().get(0)).getName());
		// Another app id lists no boards.
		assertEquals(0, ((NdPageList) ok(l -> new RankListRequest().requestRankList(1002, context, l))).getTotalCount());
	}

	@Test
	public void unlockedAchievementIsListedUnlocked() throws Exception {
		final String ann = signUp("ann");
		final NdAchieveUnlockInfo unlock = new NdAchieveUnlockInfo();
		unlock.setAchieveId("first-win");
		ok(l -> new AchieveUnlockRequest().submitUnlocks(Arrays.asList(unlock), context, l));

		final NdPagination first = new NdPagination();
		first.setPage(1);
		first.setPageSize(10);
		// Lists the achievements of app 1001 for ann, as page 1 of size 10.
		final NdPageList list = (NdPageList) ok(l -> new AchieveListRequest().requestAchievements(first, 1001, ann, context, l));
		final List<?> items = list.getItems();
		assertEquals(1, items.size());
		assertEquals("first-win", ((NdAppAchieveInfo) items.get(0)).getAchieveId());
		assertTrue(((NdAppAchieveInfo) items.get(0)).isUnlocked());
	}

	/** An older app is told of the current release; the current one hears of none. */
	@Test
	public void appVersionOffersOnlyANewerRelease() throws Exception {
		// Registers release 1.2 for the package, with an update URL and a must-update flag.
		stub.releases.put("org.selvano.gamedata", new JSONObject().put("AppVersion", "1.2").put("UpdateUrl", stub.url() + "/files/app.apk").put("MustUpdate", "1"));
		// Version 1.1 is older than 1.2, so the update is offered.
		final NdNewAppVersionInfo update = (NdNewAppVersionInfo) ok(l -> new AppVersionRequest().requestAppVersion("org.selvano.gamedata", "15", "1.1", context, l));
		assertEquals("1.2", update.getVersionName());
		assertEquals(stub.url() + "/files/app.apk", update.getDownloadUrl());
		assertEquals(1, update.getVersionCode());
		// An app already at 1.2 receives an info object with no version name.
		assertEquals(null, ((NdNewAppVersionInfo) ok(l -> new AppVersionRequest().requestAppVersion("org.selvano.gamedata", "15", "1.2", context, l))).getVersionName());
	}

	/** With the balance at 0 every purchase is refused; once the test itself credits it, one goes through. */
	@Test
	public void purchasesStayUnpaidUntilTheBalanceCoversThem() throws Exception {
		signUp("ann");
		stub.prices.put("sword", 3.5);
		final NdVirtualCurrencyBalance balance = (NdVirtualCurrencyBalance) ok(l -> new VirtualCurrencyBalanceRequest().requestBalance(context, l));
		// A freshly registered account starts at 0.
		assertEquals(0.0, balance.getBalance(), 0);

		final NdReqPurchaseResultInfo order = (NdReqPurchaseResultInfo) ok(l -> new PurchaseRequest().requestPurchase(1001, "sword", 1, context, l));
		assertTrue(order.isSuccess()); // an order only: paying it is act 104's
		// Two swords at 3.50 each make 7.00, which the 0 balance cannot pay.
		assertFalse(((NdVirtualPayResult) ok(l -> new VirtualPayRequest().requestVirtualPay("sword", 2, "two swords", context, l))).isSuccess());
		// Submitting an order at 0 balance is refused with -11.
		assertEquals(-11, send(l -> new PurchaseSubmitter().submit("order-1", "sword", "Sword", "3.5", "3.5", "1", "", context, l))[0]);
		// The balance stays at 0.00 after both refusals.
		assertEquals("0.00", stub.accounts.get("ann").balance);

		stub.accounts.get("ann").balance = "10.00";
		final NdVirtualPayResult paid = (NdVirtualPayResult) ok(l -> new VirtualPayRequest().requestVirtualPay("sword", 2, "two swords", context, l));
		assertTrue(paid.isSuccess());
		// 10.00 minus 7.00 for two swords leaves 3.00, which the SDK stores as text in AppConfig.
		assertEquals("3.00", AppConfig.balanceText);
	}
}
