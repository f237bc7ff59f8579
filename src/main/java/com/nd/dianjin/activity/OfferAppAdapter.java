/*
 * List adapter that reads straight from the shared DataModel.allAppInfoList, so it needs
 * notifyDataSetChanged whenever that list grows. Rows are BannerViews bound with fixed name,
 * detail and reward colours. A click records the app's id in installed_App_Id, starts an
 * AppDownloader for the app's URL and clears AppManager.packageList.
 */
package com.nd.dianjin.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.nd.dianjin.utility.AppDownloader;
import com.nd.dianjin.utility.AppInfo;
import com.nd.dianjin.utility.AppManager;
import com.nd.dianjin.utility.BannerColorConfig;
import com.nd.dianjin.webservice.DataModel;

/**
 * The offer wall's rows, one BannerView per fetched app; touching a row downloads that app.
 * installed_App_Id is the app whose download was started last, the one whose install is rewarded.
 */
public class OfferAppAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    /**
     * Static and public so PackageChangedBroadcastReceiver can match a later install against it.
     * Each click overwrites it, so only the most recently started download counts.
     */
    public static int installed_App_Id;
    private final Context context;
    private final BannerColorConfig colors = new BannerColorConfig();

    OfferAppAdapter(Context context) {
        this.context = context;
        colors.setNameColor(0xff000000);
        colors.setDetailColor(0xff444444);
        colors.setRewardColor(0xffc04000);
    }

    public int getCount() {
        return DataModel.allAppInfoList.size();
    }

    public Object getItem(int position) {
        return DataModel.allAppInfoList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a BannerView; setAppInfo then overwrites all
        // three texts, so nothing from the row's earlier app remains.
        BannerView row = convertView instanceof BannerView ? (BannerView) convertView : new BannerView(context);
        row.setAppInfo((AppInfo) getItem(position), colors);
        return row;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppInfo appInfo = (AppInfo) getItem(position);
        installed_App_Id = appInfo.getId();
        new AppDownloader(context, appInfo.getName()).execute(appInfo.getDownloadUrl());
        AppManager.packageList = null;
    }
}
