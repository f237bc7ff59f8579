/*
 * Builds a GET_APPLIST request with Start, Size and Encryption set to ENCRYPT_3DES and sends it
 * through RequestHelper. On the UI thread it turns each Apps entry into an AppInfo stored at start
 * plus its position. A failed status passes through with a null result, and a reply missing any
 * field becomes DIANJIN_GET_APPLIST_FAILURE.
 */
package com.nd.dianjin.webservice;

import android.content.Context;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.utility.AppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one page of offer apps into DataModel.allAppInfoList, from position start on, and
 * answers the listener with the server's Integer total.
 */
public class RequestAppListGateway {
    public static void getAppList(Context context, final int start, int size, final WebServiceListener listener) {
        ServiceRequest request = new ServiceRequest(context);
        request.setAct(DianJinPlatform.GET_APPLIST);
        request.setEncryptionMethod(DianJinPlatform.ENCRYPT_3DES);
        request.put("Start", start);
        request.put("Size", size);
        new RequestHelper().conditionalMonitor(context, request, new WebServiceListener() {
            @Override
            public void onResponse(int status, Object result) {
                // Network, stream or service-code failures reach the caller unchanged and leave
                // the list untouched.
                if (status != DianJinPlatform.DIANJIN_SUCCESS) {
                    listener.onResponse(status, null);
                    return;
                }
                try {
                    JSONObject reply = (JSONObject) result;
                    JSONArray apps = reply.getJSONArray("Apps");
                    for (int i = 0; i < apps.length(); i++) {
                        JSONObject app = apps.getJSONObject(i);
                        AppInfo info = new AppInfo();
                        info.setId(app.getInt("Id"));
                        info.setName(app.getString("Name"));
                        info.setDesc(app.getString("Desc"));
                        info.setPackageName(app.getString("PackageName"));
                        info.setDownloadUrl(app.getString("DownloadUrl"));
                        info.setReward((float) app.getDouble("Reward"));
                        // A slot that already exists is overwritten, otherwise the entry is
                        // appended. With 10 apps cached, start 5 and 8 apps returned, indexes 5 to
                        // 9 are replaced and 10 to 12 are appended. If start lies past the end,
                        // entries go to the list's end rather than to index start plus i.
                        if (start + i < DataModel.allAppInfoList.size()) {
                            DataModel.allAppInfoList.set(start + i, info);
                        } else {
                            DataModel.allAppInfoList.add(info);
                        }
                    }
                    listener.onResponse(status, Integer.valueOf(reply.getInt("Total")));
                } catch (JSONException e) {
                    // Entries parsed before the bad one stay in the list.
                    listener.onResponse(DianJinPlatform.DIANJIN_GET_APPLIST_FAILURE, null);
                }
            }
        });
    }
}
