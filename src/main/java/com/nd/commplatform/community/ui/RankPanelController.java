/*
 * Drives a leaderboard header and two alternative filter bars that share one container; each
 * ViewHolder gathers a radio group of three age* buttons, a male/female radio group and
 * share/return buttons. Views are attached through bindViews, bindFirstTab and bindSecondTab. Then
 * showFirstTab or showSecondTab swaps one tab's root into the container and records it as
 * currentTab, which bindRank, setTabsEnabled, the index getters and both listeners read. Checked
 * changes in the current tab go to the RankFilterListener, and bindRank fills the header's rank
 * text, remark and avatar from one NdUserRankInfo.
 */
package com.nd.commplatform.community.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdUserRankInfo;
import com.nd.commplatform.res.DrawableIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.CommonUtils;

public class RankPanelController implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    /**
     * Each holder is filled by two bind calls. firstTab gets its root, buttons and gender group
     * from bindFirstTab and its age group from bindViews. secondTab gets its root, buttons and age
     * group from bindSecondTab and its gender group from bindViews. All of these must run before
     * either show method.
     */
    private ViewHolder firstTab = new ViewHolder(this);
    private ViewHolder secondTab = new ViewHolder(this);

    /**
     * Null until the first show call. The index getters return 0 while it is null, but bindRank,
     * showEmpty, onClick and onCheckedChanged dereference it, so they need a show call first.
     */
    private ViewHolder currentTab;
    private String infoId;
    private ViewGroup container;

    private ViewGroup rankContainer;
    ImageView avatarView;
    private TextView summaryView;
    private TextView descView;
    private View bonusView;
    private String extras;
    /**
     * Starts true, and only disableActions changes it; there is no method that sets it back. The
     * show methods read it to hide the return button and drop its listener.
     */
    private boolean allowAction = true;

    /**
     * Only the current tab's ageThree and male buttons are toggled. showEmpty passes false and
     * bindRank passes true.
     */
    private void setTabsEnabled(boolean enabled) {
        currentTab.ageThreeButton.setEnabled(enabled);
        currentTab.maleButton.setEnabled(enabled);
    }

    private void clearText() {
        summaryView.setText("");
        descView.setText("");
    }

    public final void disableActions() {
        allowAction = false;
    }

    private Context context;

    /**
     * When listStatus is not 0, the header is cleared only if rankInfo is null; otherwise it is
     * left unchanged. When listStatus is 0 and rankInfo is null, the header is cleared if
     * userCount is 0 and shows the no-rank tip otherwise. A non-null rankInfo fills the rank text,
     * remark and avatar. context and bonusView must already be set, through bindViews and
     * setBonusView.
     */
    public final void bindRank(int listStatus, NdUserRankInfo rankInfo,
            int userCount) {
        String text;
        String remark;
        String key;
        ImageView imageView;
        String userId;
        String avatarId;

        setTabsEnabled(true);

        if (listStatus != 0) {

            if (rankInfo == null) {
                clearText();
            }

        } else {

            if (rankInfo == null && userCount == 0) {
                clearText();

            } else if (rankInfo == null) {
                summaryView.setText(StringIds.nd3NoRankCategoryTip);

            } else {
                // setting rank text
                text = "";
                String score = rankInfo.getScore();
                // A userCount of 0 shows bonusView and leaves the rank text empty. A null or "0"
                // score also leaves the text empty, without touching bonusView.
                if (userCount == 0) {
                    bonusView.setVisibility(View.VISIBLE);
                } else if (score == null || score.trim().equals("0")) {
                    text = "";
                } else {
                    // getLevel must hold a decimal integer, or parseInt throws
                    // NumberFormatException. getId must be non-null here, since equals is called
                    // on it; when it matches the login name, the self string replaces the name.
                    int level = (int) (Integer.parseInt(rankInfo.getLevel()));
                    String name = rankInfo.getName();
                    String uid = rankInfo.getId();
                    CommPlatformFacade.getInstance();
                    if (uid.equals(CommPlatformFacade.getLoginName())) {
                    	name = context.getString(StringIds.ndLeaderboardSelf);
                    }

                    if (level < 100) { // Top 100, display the absolute number

                        text = context.getString(
                                StringIds.nd3SelfRankContentFmt,
                                name, String.valueOf(level),
                                userCount);

                    } else {
                        // Only a negative count reaches this guard, because 0 was handled above.
                        // The guard keeps every divisor below at least 1.
                        if (userCount <= 0)
                            userCount = 1;
                        // Example: level 230 of 1000 users gives ceil(23.0) = 23. That is not
                        // above 80, so the other branch rounds it up to 25.
                        int topPercent = (int) Math.ceil(level * 100.0 / userCount);
                        int displayPercent;

                        // Level 970 of 1000 gives topPercent 97, then bottomPercent ceil(30 *
                        // 100.0 / 1000) = 3, which is rounded up to 5. The result is then held
                        // between 5 and 20.
                        if (topPercent > 80) { // displays bottom ranking

                            int bottomPercent = (int) Math.ceil((userCount - level)
                                    * 100.0 / userCount);
                            // (p + 5) / 5 * 5 lifts a value that is not a multiple of 5 to the
                            // next multiple, e.g. 3 to 5 and 12 to 15. Exact multiples are left
                            // alone.
                            if (bottomPercent % 5 != 0) {
                                bottomPercent = (bottomPercent + 5) / 5 * 5;
                            }

                            // A level at or past userCount gives 0 or a negative share, which this
                            // lower bound turns into 5.
                            if (bottomPercent < 5)
                                bottomPercent = 5;
                            if (bottomPercent > 20)
                                bottomPercent = 20;

                            displayPercent = bottomPercent;

                            text = context.getString(
                                    StringIds.nd3OtherRankContentFmt,
                                    name, String.valueOf(displayPercent),
                                    userCount);

                        } else {

                            // Since level is at least 100 and userCount at least 1, topPercent
                            // here lies between 1 and 80. Rounding therefore yields 5 to 80, e.g.
                            // 1 becomes 5 and 78 becomes 80.
                            if (topPercent % 5 != 0) {
                                topPercent = (topPercent + 5) / 5 * 5;
                            }
                            if (topPercent < 5)
                                topPercent = 5;
                            if (topPercent > 80)
                                topPercent = 80;

                            displayPercent = topPercent;

                            text = context.getString(
                                    StringIds.ndLeaderboardSelfFmt2,
                                    name, String.valueOf(displayPercent),
                                    userCount);

                        }

                    }
                }
                summaryView.setText(text);

                // setting remark
                remark = rankInfo.getRemark();
                // A blank remark is replaced by generated text, and text is reused to hold the
                // score. With a null or "0" score, the self format gets the "you" word when the id
                // equals the login name, and the "other" word otherwise, including for a null id.
                // Any other score is put into the second format. A non-blank remark is shown
                // trimmed.
                if (remark == null) {
                    remark = "";
                }
                remark = remark.trim();
                if ("".equals(remark)) {
                    text = rankInfo.getScore();
                    if (text == null || text.trim().equals("0")) {
                        key = rankInfo.getId();
                        if (key == null) {
                            remark = context.getString(
                                    StringIds.ndLeaderboardSelfFmt,
                                    context.getString(StringIds.ndLeaderboardOther));
                        } else {
                            CommPlatformFacade.getInstance();
                            if (key.equals(CommPlatformFacade.getLoginName())) {
                                remark = context.getString(
                                        StringIds.ndLeaderboardSelfFmt,
                                        context.getString(StringIds.ndLeaderboardYou));
                            } else {
                                remark = context.getString(
                                        StringIds.ndLeaderboardSelfFmt,
                                        context.getString(StringIds.ndLeaderboardOther));
                            }
                        }
                    } else {
                        remark = context.getString(StringIds.ndLeaderboardSelfFmt1,
                                text);
                    }
                }
                descView.setText(remark);

                imageView = avatarView;
                // The default portrait is set first and stays when the id is null. Otherwise
                // syncPortrait is called for this id with the avatar URL (null becomes "") and the
                // screen level, reporting to a RankIconListener that holds rankInfo.
                imageView.setImageResource(DrawableIds.nd3DefaultPortrait);
                userId = rankInfo.getId();
                avatarId = rankInfo.getAvatarUrl();
                if (userId != null) {
                    if (avatarId == null) {
                        avatarId = "";
                    }

                    CommPlatformFacade.getInstance();
                    CommPlatformFacade.syncPortrait(userId,
                            avatarId,
                            CommonUtils.getScreenLevel(context),
                            context,
                            new RankIconListener(this, rankInfo));

                }
            }
        }
    }

    public final void bindFirstTab(View firstTabView) {
        ViewHolder tab1 = firstTab;
        tab1.rootView = firstTabView;
        tab1.okButton = (Button) firstTabView.findViewById(ViewIds.nd3RankShareBtn);
        tab1.cancelButton = (Button) firstTabView
                .findViewById(ViewIds.nd3RankRetBtn);
        tab1.genderGroup = (RadioGroup) firstTabView
                .findViewById(ViewIds.ndRankUserTypeGroup);
        tab1.maleButton = (RadioButton) firstTabView
                .findViewById(ViewIds.nd3AllRankBtn);
        tab1.femaleButton = (RadioButton) firstTabView
                .findViewById(ViewIds.nd3FriendRankBtn);
    }

    public final void setContainer(ViewGroup container) {
        this.container = container;
    }

    private RankFilterListener callback;

    public final void setCallback(RankFilterListener callback) {
        this.callback = callback;
    }

    public final void setExtras(String extras) {
        this.extras = extras;
    }

    /**
     * Each group's listener is removed before setChecked and reattached afterwards, so copying the
     * selection does not call callback.onFilterChanged. The indexes are read from the tab that was
     * current before this call, so switching tabs keeps the chosen filters. On a first call, with
     * currentTab null, male and ageThree end up checked.
     */
    public final void showFirstTab() {

        container.removeAllViews();

        firstTab.okButton
                .setOnClickListener(this);
        // With actions disabled, the return button keeps its place in the layout as INVISIBLE and
        // loses its listener. Otherwise it is shown and routed to onClick.
        if (allowAction == false) {
            firstTab.cancelButton.setVisibility(View.INVISIBLE);
            firstTab.cancelButton.setOnClickListener(null);
        } else {
            firstTab.cancelButton.setVisibility(View.VISIBLE);
            firstTab.cancelButton
                    .setOnClickListener(this);
        }

        ViewHolder tab1 = firstTab;
        tab1.genderGroup.setOnCheckedChangeListener(null);
        tab1.maleButton.setChecked(getSecondTabIndex() == 0);
        tab1.femaleButton.setChecked(getSecondTabIndex() == 1);
        tab1.genderGroup.setOnCheckedChangeListener(this);
        CommPlatformFacade.getInstance();
        // The gender group is shown only when the user is logged in.
        if (CommPlatformFacade.isLoggedIn()) {
            tab1.genderGroup.setVisibility(View.VISIBLE);
        } else {
            tab1.genderGroup.setVisibility(View.GONE);
        }

        container.addView(firstTab.rootView);

        firstTab.ageGroup
                .setOnCheckedChangeListener(null);
        firstTab.ageOneButton.setChecked(getFirstTabIndex() == 1);
        firstTab.ageTwoButton.setChecked(getFirstTabIndex() == 2);
        firstTab.ageThreeButton
                .setChecked(getFirstTabIndex() == 0);
        firstTab.ageGroup
                .setOnCheckedChangeListener(this);
        firstTab.ageGroup.setVisibility(View.VISIBLE);

        // firstTab's age group and secondTab's gender group come from the data view bound in
        // bindViews, not from a tab root. So each show method makes its own group visible and
        // hides the other tab's group.
        secondTab.genderGroup.setVisibility(View.GONE);
        currentTab = firstTab;
    }

    public final void bindSecondTab(View secondTabView) {
        ViewHolder tab2d = secondTab;
        tab2d.rootView = secondTabView;
        tab2d.okButton = (Button) secondTabView
                .findViewById(ViewIds.nd3RankShareBtn);
        tab2d.cancelButton = (Button) secondTabView
                .findViewById(ViewIds.nd3RankRetBtn);
        tab2d.ageGroup = (RadioGroup) secondTabView
                .findViewById(ViewIds.ndRankTimeTypeGroupPortrait);
        tab2d.ageOneButton = (RadioButton) secondTabView
                .findViewById(ViewIds.ndRankTimeTypeAllBtn);
        tab2d.ageTwoButton = (RadioButton) secondTabView
                .findViewById(ViewIds.ndRankTimeTypeTodayBtn);
        tab2d.ageThreeButton = (RadioButton) secondTabView
                .findViewById(ViewIds.ndRankTimeTypeWeekBtn);
    }

    public final void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    /**
     * Follows showFirstTab for secondTab, except that the age group is synced before the root is
     * added and the gender group after. It uses the same listener detach and reattach, and it
     * hides firstTab's age group.
     */
    public final void showSecondTab() {

        container.removeAllViews();

        secondTab.okButton
                .setOnClickListener(this);
        if (allowAction == false) {
            secondTab.cancelButton.setVisibility(View.INVISIBLE);
            secondTab.cancelButton.setOnClickListener(null);
        } else {
            secondTab.cancelButton.setVisibility(View.VISIBLE);
            secondTab.cancelButton
                    .setOnClickListener(this);
        }

        secondTab.ageGroup
                .setOnCheckedChangeListener(null);
        secondTab.ageOneButton.setChecked(getFirstTabIndex() == 1);
        secondTab.ageTwoButton.setChecked(getFirstTabIndex() == 2);
        secondTab.ageThreeButton
                .setChecked(getFirstTabIndex() == 0);
        secondTab.ageGroup
                .setOnCheckedChangeListener(this);
        secondTab.ageGroup.setVisibility(View.VISIBLE);

        container.addView(secondTab.rootView);

        ViewHolder t = secondTab;
        t.genderGroup.setOnCheckedChangeListener(null);
        t.maleButton.setChecked(getSecondTabIndex() == 0);
        t.femaleButton.setChecked(getSecondTabIndex() == 1);
        t.genderGroup.setOnCheckedChangeListener(this);
        CommPlatformFacade.getInstance();
        if (CommPlatformFacade.isLoggedIn()) {
            t.genderGroup.setVisibility(View.VISIBLE);
        } else {
            t.genderGroup.setVisibility(View.GONE);
        }

        firstTab.ageGroup.setVisibility(View.GONE);
        currentTab = secondTab;

    }

    /**
     * Also stores the Context that bindRank and onClick later use for strings. The rank header's
     * visibility is decided here from the login state and is not rechecked by the other methods.
     */
    public final void bindViews(View dataView) {
        context = dataView.getContext();
        firstTab.ageGroup = (RadioGroup) dataView
                .findViewById(ViewIds.ndRankTimeTypeGroup);
        firstTab.ageOneButton = (RadioButton) dataView
                .findViewById(ViewIds.ndRankTimeTypeAllBtn);
        firstTab.ageTwoButton = (RadioButton) dataView
                .findViewById(ViewIds.ndRankTimeTypeTodayBtn);
        firstTab.ageThreeButton = (RadioButton) dataView
                .findViewById(ViewIds.ndRankTimeTypeWeekBtn);

        // 头部
        rankContainer = (ViewGroup) dataView
                .findViewById(ViewIds.nd3LeaderboardSelf);
        avatarView = (ImageView) dataView
                .findViewById(ViewIds.nd3RankAvatar);
        summaryView = (TextView) dataView
                .findViewById(ViewIds.nd3RankTxt);
        descView = (TextView) dataView.findViewById(ViewIds.nd3RankDesc);
        CommPlatformFacade.getInstance();
        // The rank header is shown only when the user is logged in.
        if (CommPlatformFacade.isLoggedIn()) {
            rankContainer.setVisibility(View.VISIBLE);
        } else {
            rankContainer.setVisibility(View.GONE);
        }

        // secondTab
        secondTab.genderGroup = (RadioGroup) dataView
                .findViewById(ViewIds.ndRankUserTypeGroupLandscape);
        secondTab.maleButton = (RadioButton) dataView
                .findViewById(ViewIds.nd3AllRankBtnLandscape);
        secondTab.femaleButton = (RadioButton) dataView
                .findViewById(ViewIds.nd3FriendRankBtnLandscape);
    }

    /**
     * Needs a current tab and a bonusView from setBonusView. It disables the same two buttons that
     * bindRank re-enables.
     */
    public final void showEmpty() {
        setTabsEnabled(false);
        bonusView.setVisibility(View.GONE);

        summaryView.setText(StringIds.nd3NoRankCurrent);

        descView.setText("");
    }

    public final void setBonusView(View bonusView) {
        this.bonusView = bonusView;
    }

    /**
     * Maps ageOne to 1, ageTwo to 2 and ageThree to 0. With no current tab or nothing checked, the
     * result is 0, the same as ageThree.
     */
    public final int getFirstTabIndex() {
        int index = 0;
        if (currentTab != null) {
            if (currentTab.ageOneButton.isChecked()) {
                index = 1;
            } else if (currentTab.ageTwoButton.isChecked()) {
                index = 2;
            } else if (currentTab.ageThreeButton.isChecked()) {
                index = 0;
            }
        }
        return index;
    }

    /**
     * Male maps to 0 and female to 1. The result is also 0 when there is no current tab or no
     * checked button.
     */
    public final int getSecondTabIndex() {
        int index = 0;
        if (currentTab != null) {
            if (currentTab.maleButton.isChecked()) {
                index = 0;
            } else if (currentTab.femaleButton.isChecked()) {
                index = 1;
            }
        }
        return index;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both tabs' groups get this listener, but only groups of the current tab pass the check.
        // callback must be set through setCallback beforehand.
        if (group == currentTab.ageGroup
                || group == currentTab.genderGroup) {
            callback.onFilterChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // The share button pushes null params. The return button opens panel 118 with params under
        // key 113, carrying the category title, infoType "3", infoId and, only when set, extras.
        if (view == currentTab.okButton) {

            PanelManager.pushParams((PanelParams) null);

        } else if (view == currentTab.cancelButton) {

            String title;
            String infoId;
            String extras;
            PanelParams temp;

            title = context.getString(StringIds.nd3RankCategoryTitle);

            infoId = this.infoId;

            extras = this.extras;

            temp = new PanelParams(113, (byte) 0);
            temp.putExtra("title", title);
            temp.putExtra("infoType", String
                    .valueOf(3));
            temp
                    .putExtra("infoId",
                            infoId);
            if (null != extras) {
                temp.putExtra("extras", extras);
            }

            PanelManager.pushPanel(118, temp);
        }

    }
}
