/*
 * Banner cell of three stacked text views (name, description and reward) that shows placeholder
 * name and description text until setAppInfo binds an AppInfo with a BannerColorConfig's colours.
 * getAppInfo returns the bound app, or null while none is set.
 */
package com.nd.dianjin.activity;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.dianjin.utility.AppInfo;
import com.nd.dianjin.utility.BannerColorConfig;

/**
 * One offer app as a banner: name (view id 10004), description and reward line, sized so the three
 * lines fit the banner's 50 dp. Until an app is set it shows the placeholder entry.
 */
public class BannerView extends LinearLayout {
    private final TextView nameView;
    private final TextView descView;
    private final TextView rewardView;
    private AppInfo appInfo;

    public BannerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        nameView = new TextView(context);
        // The fixed id lets other code find the name view with findViewById(10004).
        nameView.setId(10004);
        nameView.setTextSize(12);
        nameView.setText("精选好应用");
        descView = new TextView(context);
        descView.setTextSize(10);
        descView.setText("轻松一点，赚币又赚钱");
        rewardView = new TextView(context);
        rewardView.setTextSize(10);
        // Font padding is turned off on all three views so the 12 and 10 sp lines stack tightly.
        nameView.setIncludeFontPadding(false);
        descView.setIncludeFontPadding(false);
        rewardView.setIncludeFontPadding(false);
        addView(nameView);
        addView(descView);
        addView(rewardView);
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo info, BannerColorConfig config) {
        appInfo = info;
        nameView.setText(info.getName());
        nameView.setTextColor(config.getNameColor());
        descView.setText(info.getDesc());
        descView.setTextColor(config.getDetailColor());
        // A reward of 0 or less empties the line instead of offering zero coins; for a reward of
        // 30 the text reads 安装并打开可得30金币.
        rewardView.setText(info.getReward() > 0 ? "安装并打开可得" + info.getReward() + "金币" : "");
        rewardView.setTextColor(config.getRewardColor());
    }
}
