/*
 * Shows the details of one achievement in a panel frame. The view is inflated once, and
 * onViewCreated looks up its widgets and wires the share button to an InfoShareClickListener that
 * gets this content. Each time the panel becomes visible, onShowChanged reads the achievement and
 * its owner's uin from the parameters stored under 3003 and takes them. It then sets the frame
 * label, decides whether the share button shows, and fills the widgets. Last, it starts a
 * syncAchievement request on the facade with an AvatarCallback registered as a global callback.
 */
package com.nd.commplatform.community.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdAppAchieveInfo;
import com.nd.commplatform.res.DrawableIds;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.GrayscaleUtil;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 *  游戏成就详情对话框
 */
public class AppAchieveContent extends NdFrameInnerContent {

    /**
     * Set from the panel parameters on show. It is never cleared, so if a later show finds no
     * parameters, the previous achievement is shown again.
     */
    NdAppAchieveInfo achieveInfo;
    /**
     * Owner of the shown achievement. When it is null, the achievement is treated as the logged-in
     * user's own in the button rule below.
     */
    private String uin;

    ImageView iconView;

    private TextView nameView;
    private TextView descView;
    private TextView scoreView;

    private Button actionButton;

    public AppAchieveContent(Context context) {
        super(context);
    }

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.nd3AppProperty, null);
    }

    @Override
    protected final void prepareLayout() {
        this.loading = true;
        this.needsRefresh = true;
        // The empty label is a placeholder. onShowChanged replaces it with the achievement name
        // once the parameters have been read.
        this.label = "";

        this.keepAlive = false;
        this.title = null;
        this.clickListener = null;
        this.dismissOnBack = true;
        this.scrollable = true;
    }

    @Override
    protected final void onViewCreated(View contentView) {
        iconView = (ImageView) findViewById(ViewIds.nd3AchieveImage);
        nameView = (TextView) findViewById(ViewIds.nd3AchieveName);
        descView = (TextView) findViewById(ViewIds.nd3AchieveDesc);
        scoreView = (TextView) findViewById(ViewIds.nd3AchieveRemarks);

        actionButton = (Button) findViewById(ViewIds.nd3ShareMyAchieve);
        // The listener is attached only once here. Whether the button is visible is decided again
        // on every show.
        actionButton.setOnClickListener(new InfoShareClickListener(this));
    }

    @Override
    protected final void onShowChanged(boolean show, int showCount) {
        if (show) {
            PanelParams param = PanelManager
                    .getParams(3003);
            if (param != null) {
                achieveInfo = (NdAppAchieveInfo) param
                        .getExtra("NdAppAchieveInfo");
                this.uin = (String) param.getExtra("uin");
            }
            // The parameters are read above and only then taken, so those reads must stay before
            // this call.
            PanelManager.takeParams(3003);

            if (achieveInfo != null) {
                label = achieveInfo.getAchieveName();
            } else {
                label = "";
            }
            // Asks the frame to update so the new label is shown.
            requestUpdate();

            if (achieveInfo != null) {
                // The share button is hidden when viewing another user's achievement, meaning uin
                // is set and differs from the login name. Otherwise it shows only for unlocked
                // achievements. E.g. uin null and unlocked gives VISIBLE; uin differing from the
                // login name gives GONE even when unlocked.
                if (uin != null
                        && !uin
                                .equals(CommPlatformFacade.getInstance()
                                        .getLoginName())) {
                    actionButton.setVisibility(View.GONE);
                } else if (achieveInfo.isUnlocked()) {
                    actionButton.setVisibility(View.VISIBLE);
                } else {
                    actionButton.setVisibility(View.GONE);
                }
            }

            if (achieveInfo != null) {
                nameView.setText(achieveInfo.getAchieveName());
                descView.setText(achieveInfo.getAchieveIcon());
                scoreView.setText(achieveInfo.getUnlockTime());

                // Locked achievements show the same drawable decoded and converted to grayscale.
                // Unlocked ones use the resource directly.
                if (!achieveInfo.isUnlocked()) {
                    Bitmap bmpOriginal = BitmapFactory.decodeResource(
                            getContext().getResources(),
                            DrawableIds.nd3Achieve);
                    Bitmap bmpGrayscale = GrayscaleUtil
                            .toGrayscale(bmpOriginal);
                    iconView.setImageBitmap(bmpGrayscale);
                } else {
                    iconView.setImageResource(DrawableIds.nd3Achieve);
                }

                CommPlatformFacade facade = CommPlatformFacade.getInstance();

                // The callback is registered with the frame before syncAchievement is started with
                // it.
                AvatarCallback callback = new AvatarCallback(this);
                addGlobalCallback(callback);

                facade.syncAchievement(achieveInfo.getAchieveId(), achieveInfo.getAchieveDesc(),
                        super.getContext(), callback);

            }

        }
    }
}
