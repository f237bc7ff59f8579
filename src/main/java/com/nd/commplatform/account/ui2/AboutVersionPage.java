/*
 * Shows the host app's icon, label and version code, and each time the page becomes visible it
 * starts two server requests: a version check and a message fetch. The installed versionCode read
 * in onShowChanged is kept in a field. hasNewerVersion compares that field with latestVersion once
 * latestVersion holds a value. VersionInfoCallback and ServiceProInfoCallback are built with this
 * page and can reach its package-private views and fields. prepareLayout sets keepAlive to false,
 * and enableRightButton sets it back to true.
 */
package com.nd.commplatform.account.ui2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.entry.NdNewAppVersionInfo;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class AboutVersionPage extends NdFrameInnerContent {
    TextView updateHint;

    TextView appNameView;

    TextView versionView;

    TextView descView;

    TextView dateView;

    private ImageView iconView;

    /**
     * Compared as a decimal number against versionCode; while it is null, hasNewerVersion returns
     * false.
     */
    String latestVersion;
    
    NdNewAppVersionInfo newVersionInfo;
    
    TextView updateButton;

    public AboutVersionPage(Context context) {
        super(context);
    }

    /**
     * Parses latestVersion with Double.parseDouble, so a non-numeric string throws
     * NumberFormatException. For example, "12" against an installed versionCode of 11 gives true,
     * while "11" gives false.
     */
    static boolean hasNewerVersion(AboutVersionPage page) {
        return page.latestVersion != null && Double.parseDouble(page.latestVersion) > page.versionCode;
    }

    static void enableRightButton(AboutVersionPage page) {
        page.keepAlive = true;
    }
    
    @Override
    protected final View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.ndCheckVersion, null);
    }

    @Override
    protected final void prepareLayout() {
        loading = true;
        needsRefresh = true;
        label = getContext().getString(StringIds.nd3MoreMoreAbout);
        keepAlive = false;
        title = getContext().getString(StringIds.ndCheckupdate);
        clickListener = new VersionUpdateClickListener(this);
        dismissOnBack = false;
        scrollable = true;
    }
    
    @Override
    protected final void onViewCreated(View rootView) {
        updateHint = (TextView) findViewById(ViewIds.ndLasterVersion);
        // INVISIBLE rather than GONE, so the hint keeps its space in the layout and the
        // surrounding views do not shift if it is made visible.
        updateHint.setVisibility(View.INVISIBLE);

        appNameView = (TextView) findViewById(ViewIds.nd3Appname);
        versionView = (TextView) findViewById(ViewIds.nd3Appversion);
        descView = (TextView) findViewById(ViewIds.ndNewAppDesc);
        dateView = (TextView) findViewById(ViewIds.nd3Sdkcompany);
        iconView = (ImageView) findViewById(ViewIds.ndLogo);
        
        updateButton = (TextView)findViewById(ViewIds.nd3MoreMoreUpdate);
    }

    /**
     * The installed versionCode, refreshed on every show. It stays 0 until the first successful
     * package lookup, and hasNewerVersion compares against whatever value it holds.
     */
    int versionCode;
    
    @Override
    protected final void onShowChanged(boolean visibility, int pre) {
        if (visibility) {

            // 版本号
            try {
                // Looks up this app's own package. If the lookup throws, the icon, name and
                // version views keep their old content and versionCode keeps its old value.
                PackageInfo info = getContext().getPackageManager().getPackageInfo(
                        getContext().getPackageName(), 0);
                versionCode = info.versionCode;
                
                String verCode = String.valueOf(versionCode);
                Drawable drawable = info.applicationInfo.loadIcon(getContext().getPackageManager());
                if (drawable != null) {
                    iconView.setImageDrawable(drawable);
                }

                String appName = getContext().getString(info.applicationInfo.labelRes);
                appNameView.setText(appName);
                versionView.setText(getContext().getString(StringIds.ndCurrenVersion, verCode));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // 新版本
            VersionInfoCallback callback = new VersionInfoCallback(this);
            // Each of the two requests gets a fresh callback bound to this page, registered with
            // addGlobalCallback before its facade call is made.
            updateShowCount(true);
            addGlobalCallback(callback);
            CommPlatformFacade.getInstance().checkVersion(getContext(), callback);
            
            ServiceProInfoCallback proInfoCallback = new ServiceProInfoCallback(this);
            updateShowCount(true);
            addGlobalCallback(proInfoCallback);
            CommPlatformFacade.getInstance().fetchMessageList(getContext(), proInfoCallback);
        }
    }
}
