/*
 * Account home panel. onViewCreated finds the header, account, settings and button views, hides
 * the phone-binding panel and unbind button, gives each row or button its own click listener, and
 * sets up achievement and leaderboard property holders. Each show keys both holders to the login
 * name, refreshes them and loads module switches with a ModuleSwitchCallback. Every onShowChanged
 * call, shown or hidden, then fills the text view from cached user info, may retitle the panel
 * with the nickname, requests the avatar and writes the unread count into the invite button. The
 * panel title starts as the host name from CommPlatformFacade.
 */
package com.nd.commplatform.community.ui;

import android.content.Context;
import android.text.method.SingleLineTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.AccountHolder;
import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.widget.NdAchievementPropertyHolder;
import com.nd.commplatform.widget.NdAppPropertyItem;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdLeaderboardPropertyHolder;

public class UserProfileContent extends NdFrameInnerContent {

	String loginName;
	String host;

	public TextView nicknameView;
	protected View accountRow;
	protected TextView statusView;
	protected View settingsRow;
	protected View actionRow;
	protected Button logoutButton;
	protected Button inviteButton;
	protected ImageView avatarView;
	protected ImageView vipIcon;
	protected View phoneBindPanel;

	protected Button unbindButton;
	public NdAchievementPropertyHolder achievementHolder;
	public NdLeaderboardPropertyHolder leaderboardHolder;

	/**
	 * 构造器
	 *
	 * @param context
	 */
	public UserProfileContent(Context context) {
		super(context);
		CommPlatformFacade.getInstance();
		// loginName and host are captured once, when the content is built. prepareLayout reads the
		// host again for the title.
		loginName = CommPlatformFacade.getLoginName();
		CommPlatformFacade.getInstance();
		host = CommPlatformFacade.getHost();
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.nd3MoreInfo, null);
	}

	@Override
	protected void prepareLayout() {
		loading = true;
		needsRefresh = true;
		CommPlatformFacade.getInstance();
		label = CommPlatformFacade.getHost();
		keepAlive = false;
		dismissOnBack = true;
		scrollable = true;
	}

	@Override
	protected void onViewCreated(View panel) {
		avatarView = (ImageView) findViewById(ViewIds.nd3HeadImage);

		nicknameView = (TextView) findViewById(ViewIds.nd3Nickname);
		nicknameView.setHint(StringIds.nd3MoreInfoHintNickname);
		nicknameView.setTransformationMethod(SingleLineTransformationMethod
				.getInstance());
		vipIcon = (ImageView) findViewById(ViewIds.nd3GameImageId);

		phoneBindPanel = findViewById(ViewIds.nd3MoreAccountBindLayout);
		// The phone-binding panel and unbind button start hidden, and nothing in this class makes
		// them visible again.
		phoneBindPanel.setVisibility(View.GONE);

		unbindButton = (Button) findViewById(ViewIds.nd3MoreBindCancelCancel);
		unbindButton.setVisibility(View.GONE);

		accountRow = findViewById(ViewIds.nd3InfoGroupLayout);

		accountRow.setOnClickListener(new ListTopicClickListener(this));

		statusView = (TextView) findViewById(ViewIds.nd3MoreAccountPasswordTitle);

		achievementHolder = new NdAchievementPropertyHolder();
		achievementHolder.setItem((NdAppPropertyItem) findViewById(ViewIds.nd3HomeAchievementItem));
		leaderboardHolder = new NdLeaderboardPropertyHolder();// 排行榜
		leaderboardHolder
				.setItem((NdAppPropertyItem) findViewById(ViewIds.nd3HomeLeaderboardItem));

		settingsRow = findViewById(ViewIds.nd3MoreLayout);
		settingsRow.setOnClickListener(new ListFriendClickListener(this));

		actionRow = findViewById(ViewIds.nd3MoreChangeAccount);
		logoutButton = (Button) findViewById(ViewIds.nd3MoreChangeAccount);
		logoutButton.setOnClickListener(new ListHomeClickListener(this));

		inviteButton = (Button) findViewById(ViewIds.nd3FriendButton);
		inviteButton.setOnClickListener(new ListSettingsClickListener(this));
	}

	/**
	 * A null uid skips the request, and a null backgroundId becomes "". The callback is registered
	 * globally, then passed to syncPortrait with the screen level from CommonUtils.
	 */
	public final void fetchAvatar(String uid, String backgroundId) {
		if (uid != null) {
			if (backgroundId == null) {
				backgroundId = "";
			}
			CommPlatformFacade.getInstance();
			NdCallbackListener portraitCallback = new ListIconCallback(this);
			addGlobalCallback(portraitCallback);
			CommPlatformFacade.syncPortrait(uid, backgroundId, CommonUtils
					.getScreenLevel(getContext()), super.getContext(),
					portraitCallback);
		}
	}

	@Override
	protected void onShowChanged(boolean show, int triggerType) {

		// The property holders and module switches refresh only on show; everything after this
		// block runs on hide as well.
		if (show) {
			CommPlatformFacade.getInstance();
			achievementHolder.setKey(CommPlatformFacade.getLoginName());
			achievementHolder.updateView(true);
			CommPlatformFacade.getInstance();
			leaderboardHolder.setKey(CommPlatformFacade.getLoginName());
			leaderboardHolder.updateView(true);

			NdCallbackListener callback = new ModuleSwitchCallback(this);
			AccountHolder.getInstance().loadModuleSwitch(getContext(), callback);
		}

		// Uses the cached user info; this page does not fetch it.
		NdUserInfo user = AccountHolder.getInstance().getUserInfo();
		if (user != null) {

			// nicknameView gets the email value: null or whitespace-only gives "", and anything
			// else is used untrimmed. The label changes only for a non-blank nickname, followed by
			// requestUpdate; a null or blank nickname leaves label as it was, which starts as the
			// host name.
			if (user.getEmail() == null
					|| user.getEmail().trim().equals("".trim())) {
				nicknameView.setText("");
			} else {
				nicknameView.setText(user.getEmail());
			}

			if (user.getNickName() != null && !user.getNickName().trim().equals("".trim())) {
				label = user.getNickName();
				requestUpdate();
			}

			// The avatar is requested with getUserId as the uid and getCompany as the
			// backgroundId, so fetchAvatar's null handling applies to both.
			fetchAvatar(user.getUserId(), user.getCompany());
		}

		CommPlatformFacade.getInstance();
		// The invite button shows the unread count in its format string, e.g. 3 gives the format
		// filled with 3; the count goes in as a number, as NdNewMessageNotification passes it.
		inviteButton.setText(getContext().getString(
				StringIds.nd3NewMessageTip,
				CommPlatformFacade.getUnreadCount()));
	}

}
