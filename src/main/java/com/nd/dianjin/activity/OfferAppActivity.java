/*
 * Offer-wall activity that locks the orientation named by the ordinal in the oriention extra and
 * shows a white ListView backed by OfferAppAdapter. It keeps requesting pages of ten apps from
 * RequestAppListGateway until the shared DataModel list reaches the total the service reports.
 */
package com.nd.dianjin.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.webservice.DataModel;
import com.nd.dianjin.webservice.RequestAppListGateway;
import com.nd.dianjin.webservice.WebServiceListener;

/**
 * 推荐应用列表 (the offer wall): lists the service's apps page by page, in the orientation whose
 * ordinal came as the "oriention" extra.
 */
public class OfferAppActivity extends Activity {
    private OfferAppAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to ordinal 0; an ordinal outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        setRequestedOrientation(DianJinPlatform.Oriention.values()[getIntent().getIntExtra("oriention", 0)].screenOrientation);
        ListView list = new ListView(this);
        list.setBackgroundColor(Color.WHITE);
        adapter = new OfferAppAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(adapter);
        setContentView(list);
        requestPage(0);
    }

    private void requestPage(final int start) {
        RequestAppListGateway.getAppList(this, start, 10, new WebServiceListener() {
            @Override
            public void onResponse(int status, Object total) {
                if (status != DianJinPlatform.DIANJIN_SUCCESS) {
                    Toast.makeText(OfferAppActivity.this, "获取应用列表失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                adapter.notifyDataSetChanged();
                int fetched = DataModel.allAppInfoList.size();
                // The list size after a page becomes the next start, and fetched > start ends the
                // loop when a page added nothing. With a total of 25, pages start at 0, 10 and 20;
                // after the third page, 25 is not below 25, so requests stop.
                if (fetched > start && fetched < (Integer) total) {
                    requestPage(fetched);
                }
            }
        });
    }
}
