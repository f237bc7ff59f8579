/*
 * Shows a user's profile: name, avatar, achievement and leaderboard items, and action buttons,
 * each with its own click listener made with this page. When shown it takes the uin from panel
 * params 105. It uses the cached friend item if the facade has one; otherwise it loads the user
 * with the load callback made in onViewCreated, so onViewCreated must run before the first show.
 * On hide after ascription 204 it refreshes the label from the friend's alias. applyUserInfo fills
 * the name and label and starts the avatar sync.
 */
package com.nd.commplatform.friend.ui;

import android.content.Context;
import android.text.method.SingleLineTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.friend3.FriendUserInfo;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.AccountHolder;
import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.widget.NdAchievementPropertyHolder;
import com.nd.commplatform.widget.NdAppPropertyItem;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdLeaderboardPropertyHolder;

public class UserProfilePage extends NdFrameInnerContent {
    protected ImageView avatarView;
    protected TextView nameView;
    protected View addButtonArea;
    protected View chatEntry;
    protected Button primaryButton;
    protected View secondaryArea;
    protected NdAchievementPropertyHolder achievementHolder;
    protected NdLeaderboardPropertyHolder leaderboardHolder;
    protected View statsArea;
    protected View rankArea;
    protected Button secondaryButton;
    private ImageView hiddenIcon;
    protected Button messageButton;
    /**
     * Set from params 105 under the lowercase key "uin" and kept when a later show has no params.
     */
    String uin;
    /**
     * The nickname, used as the label when the alias is later emptied.
     */
    String defaultName;
    /**
     * Taken from the info's company field and passed on to the avatar sync.
     */
    String signature;

    /**
     * Both callbacks are added to the frame in onViewCreated; the load callback receives the user
     * request made in onShowChanged.
     */
    NdCallbackListener infoCallback;
    private NdCallbackListener loadCallback;

    public UserProfilePage(Context context) {
        super(context);
    }

    void applyUserInfo(NdUserInfo baseUserInfo) {
        // A null, empty or all-blank email leaves the name view unchanged, showing its hint;
        // "".trim() is just "".
        if (baseUserInfo.getEmail() != null && !baseUserInfo.getEmail().trim().equals("".trim())) {
            nameView.setText(baseUserInfo.getEmail());
        }

        defaultName = baseUserInfo.getNickName();
        label = defaultName;
        requestUpdate();

        signature = baseUserInfo.getCompany();
        // The avatar sync needs a uin; the screen level from CommonUtils goes with the request.
        if (uin != null) {
            // 同步头像
            String userSign = signature;
            // A null value is sent as an empty string, so the sync always gets a string.
            if (userSign == null) {
                userSign = "";
            }

            CommPlatformFacade.getInstance();
            AvatarLoadCallback cb = new AvatarLoadCallback(this);
            addGlobalCallback(cb);
            CommPlatformFacade.syncPortrait(uin, userSign, CommonUtils.getScreenLevel(getContext()), super.getContext(), cb);
        }
    }

    /**
     * The uin goes under lowercase "uin" in params 105, matching the key onShowChanged reads.
     */
    public static void requestFriendAdd(String uin) {
        PanelParams friendInfo = new PanelParams(105, (byte) 0);
        friendInfo.putExtra("uin", uin);
        PanelManager.pushPanel(202, friendInfo);
    }

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.nd3HomePersonal, null);
    }

    @Override
    protected final void prepareLayout() {
        loading = true;
        needsRefresh = true;

        // Kept alive, with a title from a string resource and a click listener made with this
        // page.
        keepAlive = true;
        title = getContext().getString(StringIds.nd3FriendResourcesExt);
        clickListener = new SendEventClickListener(this);

    }

    @Override
    protected final void onViewCreated(View view) {
        // Made once per view creation and registered before any request can use them.
        infoCallback = new ReleaseCallback(this);
        addGlobalCallback(infoCallback);

        loadCallback = new UserInfoCallback(this);
        addGlobalCallback(loadCallback);

        avatarView = (ImageView) findViewById(ViewIds.nd3HeadImage);

        // The new message flag is hidden on this page.
        hiddenIcon = (ImageView) findViewById(ViewIds.nd3NewMessageFlag);
        hiddenIcon.setVisibility(View.GONE);

        nameView = (TextView) findViewById(ViewIds.nd3Nickname);
        nameView.setTransformationMethod(SingleLineTransformationMethod.getInstance());
        nameView.setHint(StringIds.nd3MoodHint);

        addButtonArea = findViewById(ViewIds.nd3FriendLayout);
        chatEntry = findViewById(ViewIds.nd3MyMessageBtn);
        chatEntry.setOnClickListener(new ProfileActionClickListener(this));

        primaryButton = (Button) findViewById(ViewIds.nd3UserActionBtn);
        primaryButton.setOnClickListener(new ConfirmDialogClickListener(this));

        secondaryArea = findViewById(ViewIds.nd3DeleteFriendButton);
        addButtonArea.setOnClickListener(new CopyUinClickListener(this));

        achievementHolder = new NdAchievementPropertyHolder();
        achievementHolder.setItem((NdAppPropertyItem) findViewById(ViewIds.nd3HomeAchievementItem));

        leaderboardHolder = new NdLeaderboardPropertyHolder();
        leaderboardHolder.setItem((NdAppPropertyItem) findViewById(ViewIds.nd3HomeLeaderboardItem));

        statsArea = findViewById(ViewIds.nd3GameDetailLayout);
        statsArea.setOnClickListener(new MapClickListener(this));

        // Both fields refer to the same view id, so rankArea and secondaryButton are one view.
        rankArea = findViewById(ViewIds.nd3FriendRankBtn);
        secondaryButton = (Button) findViewById(ViewIds.nd3FriendRankBtn);
        secondaryButton.setOnClickListener(new SubmitRequestClickListener(this));

        messageButton = (Button) findViewById(ViewIds.nd3SendMsge);
        // Text is set from a string resource id.
        messageButton.setText(StringIds.nd3Sendmsge);
        messageButton.setOnClickListener(new QueryClickListener(this));
    }

    @Override
    protected final void onShowChanged(boolean isShow, int ascription) {
        if (!isShow) {
            // Only a hide with ascription 204 checks for an alias change.
            if (204 == ascription) {
                CommPlatformFacade.getInstance();
                FriendUserInfo friendItem = CommPlatformFacade.findObserverItem(uin);
                if (friendItem != null) {
                    String newName = friendItem.getAlias();
                    // An alias equal to the label changes nothing; a different one is applied and
                    // the frame redraws.
                    if (newName != null && !newName.equals(label)) {
                        // Only an exactly empty alias falls back to the nickname; an alias of
                        // spaces is shown as it is.
                        if (!newName.equals("")) {
                            label = newName;
                        } else {
                            label = defaultName;
                        }
                        requestUpdate();
                    }
                }
            }

            return;
        }

        // Params are consumed only when present; with none, the uin from the last show is used.
        PanelParams addFri = PanelManager.getParams(105);
        if (addFri != null) {
            uin = (String) addFri.getExtra("uin");
            PanelManager.takeParams(105);
        }

        // Both property items are keyed and refreshed on every show, even when the uin is null.
        achievementHolder.setKey(uin);
        achievementHolder.updateView(true);

        leaderboardHolder.setKey(uin);
        leaderboardHolder.updateView(true);

        // The module switch is loaded on every show, with a callback that gets this page.
        AccountHolder.getInstance().loadModuleSwitch(getContext(), new ModuleSwitchCallback(this));
        if (uin != null) {
            CommPlatformFacade.getInstance();
            FriendUserInfo friendItem = CommPlatformFacade.findObserverItem(uin);
            // A cached friend item is shown at once, with no request sent.
            if (friendItem != null) {
                applyUserInfo(friendItem);

                // A non-blank alias replaces the nickname label set by applyUserInfo; an alias of
                // spaces does not.
                if (friendItem.getAlias() != null && !friendItem.getAlias().trim().equals("".trim())) {
                    label = friendItem.getAlias();
                    requestUpdate();
                }
            }
            else {
                // Not cached: the show count is updated and the user is requested with code 5
                // through the load callback.
                updateShowCount(true);
                CommPlatformFacade.getInstance();
                CommPlatformFacade.sendVerifyCode(uin, 5, getContext(), loadCallback);
            }
        }
    }

}
