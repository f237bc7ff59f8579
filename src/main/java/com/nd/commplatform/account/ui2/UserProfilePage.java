/*
 * Shows and edits the account user's profile fields and avatar. On each show it fills the fields
 * from the NdUserInfo cached in AccountHolder, or starts a load when nothing is cached, and it
 * always fetches the avatar icon. Taps on the avatar, sex, birthday and area views all go to one
 * ProfileClickListener, and the static helpers open choice dialogs whose listeners receive this
 * page. Photos come back through onActivityResult: a request 2 result is forwarded to a crop
 * activity that answers as request 1. Request 1 or 3 results are scaled to a 200-pixel square,
 * shown, and uploaded as JPEG bytes.
 */
package com.nd.commplatform.account.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.AccountHolder;
import com.nd.commplatform.widget.AreaCsv;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Edits the user profile and the avatar. The content is scrolled.
 */
public class UserProfilePage extends NdFrameInnerContent {
    public UserProfilePage(Context context) {
        super(context);
    }

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.nd3MoreInfo, null);
    }

    @Override
    protected final void prepareLayout() {
        loading = true;
        needsRefresh = true;
        label = getContext().getString(StringIds.nd3MoreInfoTitle);
        keepAlive = true;
        title = getContext().getString(StringIds.nd3MoreInfoButtonRight);
        clickListener = new SaveProfileClickListener(this);
        dismissOnBack = false;
        scrollable = true;
    }

    /**
     * Clickable frame around the avatar; its background is removed once a new picture is set.
     */
    View avatarContainer;

    TextView avatarHint;

    /**
     * Hidden in onViewCreated and shown only after onActivityResult has set a picture.
     */
    TextView avatarRemoveHint;

    protected ImageView avatarView;

    protected EditText realNameEdit;

    protected EditText nickNameEdit;

    protected TextView sexView;

    protected TextView birthdayView;

    protected TextView areaView;

    /**
     * One listener built with this page handles the avatar, sex, birthday and area views as well
     * as the photo source dialog.
     */
    protected ProfileClickListener clickListener2;

    @Override
    protected final void onViewCreated(View rootView) {
        clickListener2 = new ProfileClickListener(this);
        avatarContainer = rootView.findViewById(ViewIds.nd3MoreInfoPortraitLayout);
        avatarContainer.setOnClickListener(clickListener2);
        avatarHint = (TextView) rootView.findViewById(ViewIds.nd3MoreInfoPortraitAdd);
        avatarView = (ImageView) rootView.findViewById(ViewIds.nd3MoreInfoPortrait);
        avatarRemoveHint = (TextView) rootView.findViewById(ViewIds.nd3MoreInfoPortraitEdit);
        avatarRemoveHint.setVisibility(View.GONE);
        avatarView = (ImageView) rootView.findViewById(ViewIds.nd3MoreInfoPortrait);
        realNameEdit = (EditText) rootView.findViewById(ViewIds.nd3MoreInfoRealName);
        nickNameEdit = (EditText) rootView.findViewById(ViewIds.nd3MoreInfoNickname);
        sexView = (TextView) rootView.findViewById(ViewIds.nd3MoreInfoSex);
        sexView.setOnClickListener(clickListener2);
        birthdayView = (TextView) rootView.findViewById(ViewIds.nd3MoreInfoDate);
        birthdayView.setOnClickListener(clickListener2);
        areaView = (TextView) rootView.findViewById(ViewIds.nd3MoreInfoAddress);
        areaView.setOnClickListener(clickListener2);
    }

    @Override
    protected final void onShowChanged(boolean visibility, int pre) {
        if (visibility) {
            // Cached user info is used directly. Only when AccountHolder has none is a load
            // started; applyUserInfo lets other classes fill the views later.
            NdUserInfo userInfo = AccountHolder.getInstance().getUserInfo();
            if (userInfo != null) {
                fillUserInfo(userInfo);
            }
            else {
                UserInfoCallback getUserInfoCallback = new UserInfoCallback(this);
                updateShowCount(false);
                // Keys 1, 2 and 3 are used for the icon fetch, the user-info load and the avatar
                // upload, one key per kind of request. Each is set between updateShowCount(false)
                // and updateShowCount(true).
                replaceCallback(2, getUserInfoCallback);
                updateShowCount(true);
                
                AccountHolder.getInstance().loadUserInfo(getContext(), getUserInfoCallback);
            }
            
            // The icon is fetched on every show, whether or not user info was cached.
            IconLoadCallback iconLoadCallback = new IconLoadCallback(this);
            updateShowCount(false);
            replaceCallback(1, iconLoadCallback);
            updateShowCount(true);
            
            AccountHolder.getInstance().fetchIcon(iconLoadCallback, getContext());
        }
    }
    
    /**
     * Final avatar image from onActivityResult and the source of the uploaded JPEG;
     * clearAvatarBitmap resets it.
     */
    Bitmap avatarBitmap;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A request 2 result may arrive without an Intent, because its image is read through
        // photoUri. Requests 1 and 3 pass this check only with data, so data is non-null inside
        // their case.
        if (resultCode == Activity.RESULT_OK && (data != null || requestCode == 2)) {
            switch (requestCode) {
            case 1:
            case 3: {
                Bitmap bitmap = null;

                // The image comes from the "data" extra when there are extras, and otherwise from
                // the returned URI.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    bitmap = (Bitmap) extras.getParcelable("data");
                }
                if (bitmap == null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        try {
                            InputStream in = getContext().getContentResolver().openInputStream(uri);
                            bitmap = BitmapFactory.decodeStream(in);
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // photoUri is the last fallback when neither the extra nor the returned URI gave a
                // bitmap. Its file is deleted whenever it exists, whether or not it was decoded.
                if (this.photoUri != null) {
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeFile(this.photoUri.getPath());
                    }
                    File notes = new File(this.photoUri.getPath());
                    if (notes.exists()) {
                        notes.delete();
                    }
                }
                
                if (bitmap != null) {
                    // Scale the shorter side down to 200 pixels, then crop a centered square
                    if (bitmap.getWidth() > 200 || bitmap.getHeight() > 200) {
                        int dstWidth;
                        int dstHeight;
                        // Uses integer math. 800x600 gives dstWidth 200*800/600 = 266 and
                        // dstHeight 200, and 300x100 gives 600x200, so a short side under 200 is
                        // scaled up. Images with both sides at most 200 skip this block and keep
                        // their shape.
                        if (bitmap.getWidth() > bitmap.getHeight()) {
                            dstWidth = 200 * bitmap.getWidth() / bitmap.getHeight();
                            dstHeight = 200;
                        }
                        else {
                            dstWidth = 200;
                            dstHeight = 200 * bitmap.getHeight() / bitmap.getWidth();
                        }
                        Bitmap oldBMP = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, false);
                        bitmap = oldBMP;

                        int width = oldBMP.getWidth();
                        int height = oldBMP.getHeight();
                        if (width != height) {
                            int border;
                            if (width > height) {
                                border = height;
                            }
                            else {
                                border = width;
                            }

                            // In the 266x200 case, border is 200, marginLeft is (266-200)/2 = 33
                            // and marginTop is 0. The translated draw therefore drops 33 columns
                            // on each side.
                            int marginLeft = (width - border) / 2;
                            int marginTop = (height - border) / 2;

                            // The square copy uses RGB_565, so any alpha in the picture is lost.
                            bitmap = Bitmap.createBitmap(border, border, Bitmap.Config.RGB_565);
                            Canvas canvas = new Canvas(bitmap);
                            canvas.translate(-marginLeft, -marginTop);
                            canvas.drawBitmap(oldBMP, 0f, 0f, null);
                        }
                        // The scaled bitmap is recycled only when a square copy replaced it; if it
                        // was already square, it is the result and stays in use.
                        if (bitmap != oldBMP) {
                            oldBMP.recycle();
                        }
                    }

                    avatarView.setImageBitmap(bitmap);

                    // Switches the avatar area from the add hint to the picture with its remove
                    // hint.
                    avatarContainer.setBackgroundDrawable(null);
                    avatarHint.setVisibility(View.GONE);
                    avatarView.setVisibility(View.VISIBLE);
                    avatarRemoveHint.setVisibility(View.VISIBLE);

                    this.avatarBitmap = bitmap;
                    
                    Bitmap bm = this.avatarBitmap;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The final bitmap is encoded as quality-100 JPEG, and these bytes are what
                    // gets uploaded.
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] buffer = baos.toByteArray();
                    
                    NicknameSaveCallback command = new NicknameSaveCallback(this);
                    updateShowCount(false);
                    replaceCallback(3, command);
                    updateShowCount(true);
                    
                    CommPlatformFacade.getInstance().uploadBytes(buffer, getContext(), command);
                }
                break;
            }
            case 2:
                // Asks the crop activity for a 1:1, 120x120 crop of the photo at photoUri,
                // returned as a bitmap. It is started with request code 1, so its result is
                // handled by the first case; getContext must be an Activity.
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setData(photoUri);
                intent.putExtra("aspectX", 1);// 输出是X方向的比例
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 120);// 输出X方向的像素
                intent.putExtra("outputY", 120);
                intent.putExtra("noFaceDetection", true);
                intent.putExtra("scale", true);
                intent.putExtra("scaleUpIfNeeded", true);// 去黑边
                intent.putExtra("return-data", true);// 是否将数据保留在Bitmap中返回

                ((Activity) getContext()).startActivityForResult(intent, 1);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Area codes taken from the user info or set by showCityDialog; fillUserInfo turns them into
     * names through AreaCsv.
     */
    String provinceCode;

    String cityCode;
    
    private String sexLabel(NdSex sex) {
        int id = -1;
        if (sex == NdSex.Male) {
            id = StringIds.nd3MoreInfoSexMale;
        }
        else if (sex == NdSex.Female) {
            id = StringIds.nd3MoreInfoSexFemale;
        }
        // Only Male and Female map to a label; any other value, null included, gives an empty
        // string.
        return id < 0 ? "" : getContext().getString(id);
    }
    
    /**
     * Current sex, filled by fillUserInfo from the user info.
     */
    NdSex sex;

    /**
     * Birth parts kept as strings; fillUserInfo treats "" or "0" in any part as no date.
     */
    String birthYear;

    String birthMonth;

    String birthDay;
    
    /**
     * The birth fields are copied from getSignature, getBirthday and getHometown, and the
     * real-name box from getAddress. All three birth values must be non-null, because their
     * lengths are read.
     */
    private void fillUserInfo(NdUserInfo userInfo) {
        AreaCsv areaCsv = AreaCsv.getInstance(getContext());
        sex = userInfo.getSex();
        birthYear = userInfo.getSignature();
        birthMonth = userInfo.getBirthday();
        birthDay = userInfo.getHometown();
        provinceCode = userInfo.getProvinceCode();
        cityCode = userInfo.getCityCode();

        realNameEdit.setText(userInfo.getAddress());
        nickNameEdit.setText(userInfo.getNickName());

        sexView.setText(sexLabel(sex));
        // The date is shown only when all three parts are non-empty and none is "0". Month and day
        // get one leading zero when shorter than two characters, so "1990", "3", "15" shows as
        // 1990-03-15. Otherwise birthdayView keeps whatever text it had.
        if (birthYear.length() != 0 && birthMonth.length() != 0 && birthDay.length() != 0
                && !birthYear.equalsIgnoreCase("0") && !birthMonth.equalsIgnoreCase("0")
                && !birthDay.equalsIgnoreCase("0")) {
            birthdayView.setText(new StringBuilder().append(birthYear).append('-')
                    .append((birthMonth.length() < 2 ? "0" : "")).append(birthMonth).append('-')
                    .append((birthDay.length() < 2 ? "0" : "")).append(birthDay).toString());
        }
        // Province and city names are joined with no separator.
        areaView.setText(new StringBuilder(String.valueOf(areaCsv.getNameById(provinceCode)))
                .append(areaCsv.getNameById(cityCode)).toString());
    }

    // Single choice dialog for the sex; the third entry is preselected when nothing matches.
    static void showSexDialog(UserProfilePage page, NdSex sex) {
        String label = page.sexLabel(sex);
        int checked = -1;
        String[] items = {page.getContext().getString(StringIds.nd3MoreInfoSexMale),
                page.getContext().getString(StringIds.nd3MoreInfoSexFemale),
                page.getContext().getString(StringIds.nd3MoreInfoSexSecret)};
        // The loop keeps the last index whose text equals the current label, ignoring case.
        for (int index = 0; index < 3; index++) {
            if (label.equalsIgnoreCase(items[index].toString())) {
                checked = index;
            }
        }
        int selected = checked < 0 ? 2 : checked;
        new AlertDialog.Builder(page.getContext())
                .setSingleChoiceItems(items, selected, new SexPickListener(page, items))
                .setNegativeButton(StringIds.nd3Cancel, new SexPickerCancelListener(page)).show();
    }

    /**
     * Gives other classes static access to the private fillUserInfo.
     */
    static void applyUserInfo(UserProfilePage page, NdUserInfo userInfo) {
        page.fillUserInfo(userInfo);
    }

    /**
     * Preselects the root area whose name matches the current province code's name, ignoring case.
     * With no match, -1 is passed, which leaves every item unchecked.
     */
    static void showProvinceDialog(UserProfilePage page, String provinceCode) {
        String provinceName = AreaCsv.getInstance(page.getContext()).getNameById(provinceCode);
        List provinces = AreaCsv.getInstance(page.getContext()).getRootAreas();
        int checked = -1;
        for (int index = 0; index < provinces.size(); index++) {
            if (provinceName.equalsIgnoreCase((String) provinces.get(index))) {
                checked = index;
            }
        }
        new AlertDialog.Builder(page.getContext())
                .setSingleChoiceItems((CharSequence[]) provinces.toArray(new CharSequence[provinces.size()]),
                        checked, new ItemPickListener(page, provinces))
                .setNegativeButton(StringIds.nd3Cancel, new AreaPickerCancelListener(page)).show();
    }

    // Shows the cities of the province; a province whose only city is blank is applied directly.
    static void showCityDialog(UserProfilePage page, String provinceName, String cityName) {
        int index = 0;
        AreaCsv areaCsv = AreaCsv.getInstance(page.getContext());
        int checked = -1;
        List cities = areaCsv.getChildAreas(provinceName);
        // For example, a province whose child list is just [" "] skips the dialog: both codes are
        // looked up by name, and the area text becomes the province name followed by that blank.
        // An empty list takes the dialog branch and shows no items.
        if (cities.size() != 1 || ((String) cities.get(0)).trim().length() != 0) {
            for (; index < cities.size(); index++) {
                // checked ends as the last matching index, or -1 when cityName matches none.
                checked = cityName.equalsIgnoreCase((String) cities.get(index)) ? index : checked;
            }
            new AlertDialog.Builder(page.getContext())
                    .setSingleChoiceItems((CharSequence[]) cities.toArray(new CharSequence[cities.size()]),
                            checked, new AreaPickListener(page, provinceName, cities))
                    .setNegativeButton(StringIds.nd3Cancel, new AreaPickerCancelListener(page)).show();
            return;
        }
        page.provinceCode = areaCsv.getIdByName(provinceName);
        page.cityCode = areaCsv.getIdByName((String) cities.get(0));
        page.areaView.setText(new StringBuilder(String.valueOf(provinceName)).append((String) cities.get(0))
                .toString());
    }

    /**
     * The dialog's choices go to clickListener2, the same listener used by the profile views.
     */
    static void showPhotoSourceDialog(UserProfilePage page) {
        ActionDialog dialog = new ActionDialog(page.getContext());
        dialog.setClickListener(page.clickListener2);
        dialog.show();
    }

    /**
     * Only drops the reference: the bitmap is not recycled here, and avatarView is not changed.
     */
    static void clearAvatarBitmap(UserProfilePage page) {
        page.avatarBitmap = null;
    }
    
    /**
     * Camera output location: request 2 passes it to the crop activity, and requests 1 and 3
     * decode it as a fallback and then delete its file.
     */
    Uri photoUri;
}
