/*
 * Builds a home panel that shows the current user's nickname, signature text and portrait, plus an
 * achievement row and a leaderboard row, and hands each button tap to its own listener object.
 * onViewCreated inflates both orientation layouts, wires the listeners and registers three global
 * callbacks. onShowChanged then fills the header from AccountHolder's cached user info, or starts
 * loading that info. On each show it also requests app data and the module switches. The two
 * static switch methods let outside code enable the save and edit buttons, or disable them and
 * grey them out.
 */
package com.nd.commplatform.community.ui;

import android.content.Context;
import android.text.method.SingleLineTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.res.DrawableIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.AccountHolder;
import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.support.GrayscaleUtil;
import com.nd.commplatform.widget.NdAchievementPropertyHolder;
import com.nd.commplatform.widget.NdAppPropertyItem;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdLeaderboardPropertyHolder;

public class AchievementPanel extends NdFrameInnerContent {

	
	/**
	 * Left package-private: the static switch methods below read saveButton and editButtonB
	 * directly through a panel reference.
	 */
	ImageView avatarView;
	TextView nameView;
	View editButtonB;
	View saveButton;
	ImageView signatureAvatar;
	TextView signatureView;
	ImageView genderAvatar;
	NdAchievementPropertyHolder achievementHolder;
	NdLeaderboardPropertyHolder leaderboardHolder;
	/**
	 * Reloaded from AccountHolder on every onShowChanged; it stays null until the account holder
	 * has user info.
	 */
	NdUserInfo userInfo;
	
	/**
	 * userCallback takes syncPortrait results, infoCallback takes loadUserInfo results and
	 * achieveCallback takes syncApp results; all three are created in onViewCreated, so
	 * onShowChanged relies on that having run first.
	 */
	NdCallbackListener userCallback;

	private NdCallbackListener infoCallback, achieveCallback;

	private View cancelButton, editButtonA, primaryPanel, secondaryPanel,
			sectionButtonA, sectionButtonB, sectionButtonC, launchButton,
			topicButton, copyIdButton, showIdButton, openButton;

	public AchievementPanel(Context context) {
		super(context);
	}

	// Enables the save button, or disables it and greys out its icon.
	static void onLeaderboardSwitch(AchievementPanel panel, boolean enabled) {
		// The cast needs the view found under nd3HomeSave to be a Button; the null check makes the
		// call do nothing before onViewCreated has looked the view up.
		Button button = (Button) panel.saveButton;
		if (button != null) {
			if (!enabled) {
				// The disabled look is a greyscale copy of the same save icon, set as the top
				// compound drawable, so enabling again only has to restore the plain drawable.
				button.setCompoundDrawablesWithIntrinsicBounds(null, GrayscaleUtil.toGrayscale(button.getResources().getDrawable(DrawableIds.nd3IconSave)),
						null, null);
				button.setEnabled(false);
			} else {
				button.setCompoundDrawablesWithIntrinsicBounds(null, button.getResources().getDrawable(DrawableIds.nd3IconSave), null,
						null);
				button.setEnabled(true);
			}
		}
	}

	// Enables the edit button, or disables it and greys out its icon.
	static void onAchievementSwitch(AchievementPanel panel, boolean enabled) {
		// Same pattern as onLeaderboardSwitch, applied to the edit button found under
		// nd3HomeEditB.
		Button button = (Button) panel.editButtonB;
		if (button != null) {
			if (!enabled) {
				button.setCompoundDrawablesWithIntrinsicBounds(null, GrayscaleUtil.toGrayscale(button.getResources().getDrawable(DrawableIds.nd3IconEdit)),
						null, null);
				button.setEnabled(false);
			} else {
				button.setCompoundDrawablesWithIntrinsicBounds(null, button.getResources().getDrawable(DrawableIds.nd3IconEdit), null,
						null);
				button.setEnabled(true);
			}
		}
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.nd3Home, null);
	}
	
	@Override
	protected void prepareLayout() {
		// Inherited panel flags: it starts in the loading state with no forced refresh, is not
		// kept alive, closes on back and scrolls as a whole; the label comes from the home
		// category string.
		loading = true;
		needsRefresh = false;
		final Context context = super.getContext();
		label = context.getString(StringIds.nd3CategoryHome);
		keepAlive = false;
		dismissOnBack = true;
		scrollable = true;
	}
	
	@Override
	protected void onViewCreated(View contentView) {

		// Both stubs are inflated once here, so a later orientation change only toggles visibility
		// and never inflates again.
		primaryPanel = ((ViewStub) findViewById(ViewIds.nd3HomePortraitStub)).inflate();

		secondaryPanel = ((ViewStub) findViewById(ViewIds.nd3HomeLandStub)).inflate();

		// primaryPanel is visible when PanelManager reports landscape and secondaryPanel is
		// visible otherwise; selectIndex repeats this same check.
		if (PanelManager.isLandscape()) {
			primaryPanel.setVisibility(View.VISIBLE);
			secondaryPanel.setVisibility(View.GONE);
		} else {
			primaryPanel.setVisibility(View.GONE);
			secondaryPanel.setVisibility(View.VISIBLE);
		}

		avatarView = (ImageView) findViewById(ViewIds.nd3HeadImage);
		nameView = (TextView) findViewById(ViewIds.nd3Name);
		// Both the name and signature views show the mood hint when empty and are forced onto a
		// single line.
		nameView.setHint(StringIds.nd3MoodHint);
		nameView.setTransformationMethod(SingleLineTransformationMethod
				.getInstance());

		editButtonA = findViewById(ViewIds.nd3HomeEditA);
		editButtonA.setOnClickListener(new NavigateClickListener(this));

		editButtonB = findViewById(ViewIds.nd3HomeEditB);
		editButtonB.setOnClickListener(new ProfileMessageClickListener(this));

		saveButton = findViewById(ViewIds.nd3HomeSave);
		saveButton.setOnClickListener(new ProfileRankClickListener(this));

		cancelButton = findViewById(ViewIds.nd3HomeCancel);
		cancelButton.setOnClickListener(new ProfileStatClickListener(this));

		sectionButtonB = findViewById(ViewIds.nd3RankLayout);
		sectionButtonB.setOnClickListener(new ProfileActionClickListener(this));

		sectionButtonC = findViewById(ViewIds.nd3BbsDetailLayout);
		sectionButtonC.setOnClickListener(new ProfileLinkClickListener(this));

		sectionButtonA = findViewById(ViewIds.nd3AchieveLayout);
		sectionButtonA.setOnClickListener(new ProfileHomeClickListener(this));

		signatureAvatar = (ImageView) findViewById(ViewIds.nd3HeadSwitchImage);
		signatureView = (TextView) findViewById(ViewIds.nd3Mood);
		signatureView.setHint(StringIds.nd3MoodHint);
		signatureView.setTransformationMethod(SingleLineTransformationMethod
				.getInstance());

		genderAvatar = (ImageView) findViewById(ViewIds.nd3SwitchImage);
		genderAvatar.setOnClickListener(new ProfileOtherClickListener(this));

		topicButton = findViewById(ViewIds.nd3HomeTopic);
		topicButton.setOnClickListener(new ProfileTopicClickListener(this));

		// Both property rows are keyed by the current login name and drawn at once through
		// updateView(true).
		achievementHolder = new NdAchievementPropertyHolder();
		achievementHolder
				.setItem((NdAppPropertyItem) findViewById(ViewIds.nd3HomeAchievementItem));

		achievementHolder.setKey(CommPlatformFacade.getInstance().getLoginName());
		achievementHolder.updateView(true);

		leaderboardHolder = new NdLeaderboardPropertyHolder();
		leaderboardHolder.setItem((NdAppPropertyItem) findViewById(ViewIds.nd3HomeLeaderboardItem));

		leaderboardHolder.setKey(CommPlatformFacade.getInstance().getLoginName());
		leaderboardHolder.updateView(true);

		copyIdButton = findViewById(ViewIds.nd3HomeCopyId);
		copyIdButton.setOnClickListener(new CopyIdClickListener(this));

		showIdButton = findViewById(ViewIds.nd3HomeShowId);
		showIdButton.setOnClickListener(new ShowIdClickListener(this));

		launchButton = findViewById(ViewIds.nd3HomeLaunch);
		launchButton.setOnClickListener(new LaunchClickListener(this));

		openButton = findViewById(ViewIds.nd3HomeOpen);
		openButton.setOnClickListener(new OpenClickListener(this));

		// Each callback is registered through addGlobalCallback and also kept in a field, so
		// onShowChanged can pass the same instance to its requests.
		userCallback = new ProfileAvatarCallback(this);
		addGlobalCallback(userCallback);

		infoCallback = new ProfileInfoCallback(this);
		addGlobalCallback(infoCallback);

		achieveCallback = new ProfileIconCallback(this);
		addGlobalCallback(achieveCallback);
	}

	@Override
	public NdFrameInnerContent selectIndex(int index) {
		// Reapplies the orientation visibility before the base class handles the index, so the
		// visible layout matches the current orientation whenever an index is selected.
		if (PanelManager.isLandscape()) {
			primaryPanel.setVisibility(View.VISIBLE);
			secondaryPanel.setVisibility(View.GONE);
		} else {
			primaryPanel.setVisibility(View.GONE);
			secondaryPanel.setVisibility(View.VISIBLE);
		}
		return super.selectIndex(index);
	}

	@Override
	protected void onShowChanged(boolean shown, int reason) {

		// This part runs on both show and hide; only the app data and module switch requests below
		// are limited to shown.
		userInfo = AccountHolder.getInstance().getUserInfo();
		if (userInfo == null) {

			// With no cached user info the header text is left unchanged, updateShowCount(true) is
			// called, and the info is loaded asynchronously with infoCallback receiving the
			// result.
			updateShowCount(true);

			AccountHolder.getInstance().loadUserInfo(getContext(),
					infoCallback);

		} else {

			// The name shows the nickname; a blank email (the mood) clears the signature.
			nameView.setText(userInfo.getNickName());
			if ((userInfo.getEmail() != null)
					&& !userInfo.getEmail().trim().equals("".trim())) {
				signatureView.setText(userInfo.getEmail());
			} else {
				signatureView.setText("");
			}

			CommPlatformFacade.getInstance();
			// The portrait request passes the user id, the company field and the screen level from
			// CommonUtils, and its result goes to userCallback.
			CommPlatformFacade.syncPortrait(userInfo.getUserId(), userInfo
					.getCompany(), CommonUtils.getScreenLevel(getContext()),
					getContext(), userCallback);
		}

		if (shown) {
			CommPlatformFacade.getInstance();
			CommPlatformFacade.getInstance();
			// The current app id is passed as a string, and the result goes to achieveCallback.
			CommPlatformFacade.syncApp(String.valueOf(
					CommPlatformFacade.getAppId()), null,
					getContext(), achieveCallback);
		}


		if (shown) {
			// Each time the panel is shown, the module switches are applied to the two sections.
			AccountHolder.getInstance().loadModuleSwitch(getContext(), new ModuleSwitchCallback2(this));
		}
	}
}
