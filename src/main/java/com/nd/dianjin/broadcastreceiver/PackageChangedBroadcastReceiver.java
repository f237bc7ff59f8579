/*
 * For every broadcast it receives, looks for the fetched offer app whose id equals
 * installed_App_Id and whose package name matches the broadcast's package. On a match it sends a
 * 3DES-encrypted APP_ACTIVATED_SUCESS request carrying OfferAppId through RequestHelper, and the
 * response's status and balance go to the static listener.
 */
package com.nd.dianjin.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.activity.OfferAppAdapter;
import com.nd.dianjin.utility.AppInfo;
import com.nd.dianjin.webservice.DataModel;
import com.nd.dianjin.webservice.RequestHelper;
import com.nd.dianjin.webservice.ServiceRequest;
import com.nd.dianjin.webservice.WebServiceListener;

/**
 * On PACKAGE_ADDED for the offer app whose download was started last, reports the activation to
 * the service (act APP_ACTIVATED_SUCESS) and passes its status and the new balance to the listener.
 */
public class PackageChangedBroadcastReceiver extends BroadcastReceiver {
    private static DianJinPlatform.AppActivatedListener listener;

    public static void setListener(DianJinPlatform.AppActivatedListener l) {
        listener = l;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A package broadcast carries a package:name URI, so the scheme-specific part is the bare
        // package name; an intent without data would throw here.
        String packageName = intent.getData().getSchemeSpecificPart();
        for (AppInfo app : DataModel.allAppInfoList) {
            if (app.getId() == OfferAppAdapter.installed_App_Id && packageName.equals(app.getPackageName())) {
                ServiceRequest request = new ServiceRequest(context.getApplicationContext());
                request.setAct(DianJinPlatform.APP_ACTIVATED_SUCESS);
                request.setEncryptionMethod(DianJinPlatform.ENCRYPT_3DES);
                request.put("OfferAppId", app.getId());
                new RequestHelper().conditionalMonitor(context, request, new WebServiceListener() {
                    @Override
                    public void onResponse(int status, Object balance) {
                        // A null listener drops the result. The balance is cast to Float, so the
                        // request layer must hand over a Float.
                        if (listener != null) {
                            listener.onAppActivatedResponse(status, (Float) balance);
                        }
                    }
                });
                // Returns after the first match, so one install sends at most one report.
                return;
            }
        }
    }
}
