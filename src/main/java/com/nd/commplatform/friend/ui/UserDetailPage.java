/*
 * Shows detail fields for one user in a scrollable page. requestDetail pushes the page with the
 * uin, onShowChanged takes the uin and sends the request with a callback registered on the frame,
 * and showUserInfo writes a loaded NdUserInfo into the text views found in onViewCreated. The
 * views must be found before showUserInfo is called.
 */
package com.nd.commplatform.friend.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * Shows detail fields for the uin passed in params 107 under "Uin", loaded through
 * sendVerifyCode with code 1.
 */
public class UserDetailPage extends NdFrameInnerContent {
    TextView nicknameView;
    TextView signatureView;
    TextView genderView;
    TextView birthdayView;
    TextView regionView;

    private String uin;

    public UserDetailPage(Context context) {
        super(context);
    }

    /**
     * Static and given the page, so it can fill that page's views from outside; the signature view
     * gets the info's email field.
     */
    static void showUserInfo(UserDetailPage page, NdUserInfo info) {
        page.nicknameView.setText(info.getNickName());
        page.signatureView.setText(info.getEmail());
        // When the sex is neither male nor female, the gender view keeps whatever text it had.
        if (info.getSex() == NdSex.Male) {
            page.genderView.setText(page.getContext().getResources().getString(StringIds.nd3MoreInfoSexMale));
        } else if (info.getSex() == NdSex.Female) {
            page.genderView.setText(page.getContext().getString(StringIds.nd3MoreInfoSexFemale));
        }
        page.birthdayView.setText(CommonUtils.getFormattedBirthday(info));

        // 省市相同时只显示一次
        StringBuilder builder = new StringBuilder();
        String province = info.getProvince(page.getContext());
        String city = info.getCity(page.getContext());
        // Province "A" with city "A" gives "A"; province "A" with city "B" gives "AB" with no
        // separator.
        if (province != null && !province.equals("")) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            if (province.equals(city)) {
                builder.append(province);
            } else {
                builder.append(province);
                builder.append(city);
            }
        } else if (city != null && !city.equals("")) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(city);
        } else {
            builder.append("");
        }
        page.regionView.setText(builder.toString());
    }

    /**
     * The uin is stored under "Uin" in params 107, the same key onShowChanged reads.
     */
    public static void requestDetail(String uin) {
        PanelParams params = new PanelParams(107, (byte) 0);
        params.putExtra("Uin", uin);
        PanelManager.pushPanel(203, params);
    }

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.nd3StrangerHome, null);
    }

    @Override
    protected final void prepareLayout() {
        loading = true;
        needsRefresh = true;

        label = getContext().getString(StringIds.nd3PersonInfo);
        keepAlive = false;
        dismissOnBack = true;
        // Detail fields can exceed the screen, so this page scrolls, unlike the list pages.
        scrollable = true;
    }

    @Override
    protected final void onViewCreated(View view) {
        nicknameView = (TextView) findViewById(ViewIds.nd3Nickname);
        signatureView = (TextView) findViewById(ViewIds.nd3Mood);
        genderView = (TextView) findViewById(ViewIds.nd3Sex);
        birthdayView = (TextView) findViewById(ViewIds.nd3Borndata);
        regionView = (TextView) findViewById(ViewIds.nd3Address);
    }

    @Override
    protected final void onShowChanged(boolean isShow, int ascription) {
        if (isShow) {
            // Shown with ascription 202, the page swaps its label and redraws.
            if (ascription == 202) {
                label = getContext().getString(StringIds.nd3FriendResources);
                requestUpdate();
            }

            // Params 107 are read and then consumed, so each push serves one show.
            PanelParams params = PanelManager.getParams(107);
            uin = (String) params.getExtra("Uin");
            PanelManager.takeParams(107);

            // Without a uin, no request is sent and the fields stay as they are.
            if (uin != null) {
                UserDetailCallback callback = new UserDetailCallback(this);
                addGlobalCallback(callback);

                CommPlatformFacade.getInstance();
                CommPlatformFacade.sendVerifyCode(uin, 1, getContext(), callback);
            }
        }
    }
}
