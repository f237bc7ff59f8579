/*
 * Static helpers shared across the platform UI. They validate usernames, input text and file
 * sizes, format byte counts, build short profile strings from user records, and query device,
 * permission and network state. The date helpers read the server time string from
 * CommPlatformFacade when it is long enough and fall back to the device calendar otherwise.
 * getUserDescription relies on getCurrentYear to turn a stored year into an age. getScreenLevel
 * computes its result once and keeps it in the shared AppConfig.invalidCode field, so later calls
 * skip the display check.
 */
package com.nd.commplatform.support;

import com.nd.commplatform.config.AppConfig;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.entry.NdFriendUserInfo;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdStrangerUserInfo;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.friend3.FriendUserInfo;
import com.nd.commplatform.res.StringIds;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 存放各种静态的公用方法
 */
public class CommonUtils
{
    /**
     * Six string resource ids; getRandomTip draws one of them with equal chance, so an id added
     * here joins the draw with no other change.
     */
    private static int[]            tipIds          = {
            StringIds.nd3AddFriendDefaultRequest1, StringIds.nd3AddFriendDefaultRequest2, StringIds.nd3AddFriendDefaultRequest3,
            StringIds.nd3AddFriendDefaultRequest4, StringIds.nd3AddFriendDefaultRequest5, StringIds.nd3AddFriendDefaultRequest6 };

    /**
     * 检查输入的用户名长度是否在7到12之间，是否含有中文，是否有" "，是否全是字母或数字
     * 
     * @param stringWithChinese
     */
    public static boolean isValidUsername(String stringWithChinese)
    {
        // Length counts UTF-16 chars, so "abcdefg" (7) passes this gate and "abcdefghijklm" (13)
        // fails; whitespace-only input is rejected before any scan.
        if (stringWithChinese == null
                || stringWithChinese.trim().equals("".trim())
                || stringWithChinese.length() < 7
                || stringWithChinese.length() > 12)
        {
            return false;
        }

        boolean bChineseExisted = false;

        if (stringWithChinese != null
                && !stringWithChinese.trim().equals("".trim()))
        {
            // Character.isLetter also accepts these ideographs, so this separate scan over U+4E00
            // to U+9FA5 is what rejects them; "ab中cdefg" stops here at index 2.
            for (int i = 0; i < stringWithChinese.length(); i++)
            {
                String word = stringWithChinese.substring(i, i + 1);
                boolean b = Pattern.matches("[\u4E00-\u9FA5]", word);
                if (b)
                {
                    bChineseExisted = true;
                    break;
                }
            }
        }

        if (bChineseExisted)
        {
            return false;
        }
        if (stringWithChinese == null
                || stringWithChinese.indexOf(" ") != -1)
        {
            return false;
        }

        boolean bInvalidExist = false;
        // Any char that is neither a letter nor a digit, such as '_' or '-', rejects the name;
        // letters from scripts outside the ideograph range still pass.
        for (int i = 0; i < stringWithChinese.length(); i++)
        {
            char c = stringWithChinese.charAt(i);
            boolean b = Character.isDigit(c) || Character.isLetter(c);
            if (!b)
            {
                bInvalidExist = true;
                break;
            }
        }

        if (bInvalidExist)
            return false;

        return true;
    }

    /**
     * 检查输入内容是否为空或只含空格、换行，不合法时提示用户
     * 
     * @param context
     * @param content
     */
    public static boolean checkInputContent(Context context, String content)
    {
        // A null or empty string gets the null-message toast, while a string of only spaces and
        // line breaks gets the content-length toast below.
        if (content == null || content.length() == 0)
        {
            ToastHelper.showToast(context, StringIds.nd3NullMsg);
            return false;
        }
        for (int i = 0; i < content.length(); i++)
        {
            char c = content.charAt(i);
            // Tabs and other whitespace count as real content; only space, LF and CR are skipped.
            if (c != ' ' && c != '\n' && c != '\r')
            {
                return true;
            }
        }
        ToastHelper.showToast(context, StringIds.nd3SdkErrorContentLengthInvalid);
        return false;
    }

    /**
     * 获取Sdk版本
     */
    public static int getSdkVersion()
    {
        int sdkVersion;
        // Parses the string form of the API level; a non-numeric value would throw
        // NumberFormatException to the caller.
        sdkVersion = Integer.parseInt(Build.VERSION.SDK);
        return sdkVersion;
    }

    /**
     * 判断文件的大小是否非法
     * 
     * @return (size < 0 || size >= (20 * 1024 * 1024));
     */
    public static boolean isInvalidFileSize(int size)
    {
        // The limit is 20 * 1024 * 1024 = 20,971,520 bytes; a size equal to it is already invalid,
        // as is any negative size.
        return (size < 0 || size >= (20 * 1024 * 1024));
    }

    /**
     * 格式化文件大小
     */
    public static String formatFileSize(int fileSize)
    {
        String fileSizeString;
        DecimalFormat df = new DecimalFormat("0.00");
        // Units switch early: under 512 bytes shows bytes, under 512,000 shows KB, under
        // 524,288,000 shows MB, and anything larger shows GB, with two decimals past the byte
        // case. For example, 600 gives 600/1024 = "0.59KB" and 1536 gives "1.50KB"; negative sizes
        // fall into the byte branch.
        if (fileSize < 1024 / 2)
        {
            fileSizeString = String.valueOf(fileSize) + "B";
        }
        else if (fileSize < 1024 * 500)
        {
            fileSizeString = String.valueOf(df.format(((float) fileSize / 1024)))
                    + "KB";
        }
        else if (fileSize < 1024 * 1024 * 500)
        {
            fileSizeString = String
                    .valueOf(df.format(((float) fileSize / (1024 * 1024))))
                    + "MB";
        }
        else
        {
            fileSizeString = String.valueOf(df.format(((float) fileSize
                    / (1024 * 1024 * 1024))))
                    + "GB";
        }
        return fileSizeString;
    }

    /**
     * 检查是否拥有SendSms权限
     * 
     * @param context
     */
    public static boolean hasSendSmsPermission(Context context)
    {
        PackageManager pm = context.getPackageManager();
        // Checks SEND_SMS against this app's own package name through PackageManager.
        boolean permission = (PackageManager.PERMISSION_GRANTED == pm
                .checkPermission("android.permission.SEND_SMS",
                        context.getPackageName()));
        return permission;
    }

    /**
     * Builds a comma-joined line of sex, region and age, skipping empty parts so no leading or
     * doubled comma appears. Province and city are written back to back with no separator, and
     * only once when they are equal. Example: male, province P, city C and age 25 give the male
     * label, then ",PC", then ",25", the age unit and a trailing space.
     */
    public static String getUserDescription(Context ctx, NdUserInfo userInfo)
    {
        StringBuilder sb = new StringBuilder();
        NdSex sex = userInfo.getSex();
        if (sex == NdSex.Male)
        {
            sb.append(ctx.getResources().getString(StringIds.nd3MoreInfoSexMale));
        }
        else if (sex == NdSex.Female)
        {
            sb.append(ctx.getResources().getString(StringIds.nd3MoreInfoSexFemale));
        }
        else
        {
            sb.append("");
        }
        String province = userInfo.getProvince(ctx);
        String city = userInfo.getCity(ctx);
        if ((province == null) || (province.equals("")))
        {
            if ((city == null) || (city.equals("")))
            {
                sb.append("");
            }
            else
            {
                if (sb.length() > 0)
                {
                    sb.append(",");
                }
                sb.append(city);
            }
        }
        else
        {
            if (sb.length() > 0)
            {
                sb.append(",");
            }
            if (province.equals(city))
            {
                sb.append(province);
            }
            else
            {
                sb.append(province);
                sb.append(city);
            }
        }

        int age = 0;
        // The signature field is parsed as a year and subtracted from getCurrentYear, so it must
        // be numeric or NumberFormatException escapes. A stored "0" makes age equal the current
        // year; that is reset to 0 so the age part is left out.
        if (userInfo.getSignature().trim().length() > 0)
        {
            int currYear = CommonUtils.getCurrentYear();
            age = currYear - Integer.parseInt(userInfo.getSignature().trim());
            if (age == currYear)
            {
                age = 0;
            }
        }

        // A year later than the current one gives a negative age, which is clamped to 0 and then
        // omitted like a missing age.
        if (age < 0)
        {
            age = 0;
        }
        if (age == 0)
        {
            sb.append("");
        }
        else
        {
            if (sb.length() > 0)
            {
                sb.append(",");
            }
            sb.append(age);
            sb.append(ctx.getResources().getString(StringIds.nd3AgeUnit));
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * Same layout as getUserDescription, but the middle part comes from the remark and the avatar
     * URL value. These are joined with no separator and written once when equal. The age comes
     * straight from getAge, with no trailing space.
     */
    public static String getStrangerDescription(Context context,
            NdStrangerUserInfo userInfo)
    {
        StringBuilder sb = new StringBuilder();
        NdSex sex = userInfo.getSex();
        if (sex == NdSex.Male)
        {
            sb.append(context.getResources().getString(StringIds.nd3MoreInfoSexMale));
        }
        else if (sex == NdSex.Female)
        {
            sb.append(context.getResources().getString(StringIds.nd3MoreInfoSexFemale));
        }
        else
        {
            sb.append("");
        }
        String description = userInfo.getRemark();
        String alias = userInfo.getAvatarUrl();
        if ((description == null) || (description.equals("")))
        {
            if ((alias == null) || (alias.equals("")))
            {
                sb.append("");
            }
            else
            {
                if (sb.length() > 0)
                {
                    sb.append(",");
                }
                sb.append(alias);
            }
        }
        else
        {
            if (sb.length() > 0)
            {
                sb.append(",");
            }
            if (description.equals(alias))
            {
                sb.append(description);
            }
            else
            {
                sb.append(description);
                sb.append(alias);
            }
        }
        if (userInfo.getAge() == 0)
        {
            sb.append("");
        }
        else
        {
            if (sb.length() > 0)
            {
                sb.append(",");
            }
            sb.append(userInfo.getAge());
            sb.append(context.getResources().getString(StringIds.nd3AgeUnit));
        }
        return sb.toString();
    }

    public static String getFriendNickname(NdFriendUserInfo friendInfo){
        return friendInfo.getUserInfo().getNickName();
    }
    
    public static String getFormattedBirthday(NdUserInfo userInfo)
    {
        if (userInfo == null)
        {
            return null;
        }
        // Returns null if any of the three parts is empty or "0"; the parts must be non-null,
        // since length() is called on them.
        if ((userInfo.getSignature().length() == 0)
                || (userInfo.getBirthday().length() == 0)
                || (userInfo.getHometown().length() == 0)
                || (userInfo.getSignature().equalsIgnoreCase("0"))
                || (userInfo.getBirthday().equalsIgnoreCase("0"))
                || (userInfo.getHometown().equalsIgnoreCase("0")))
        {
            return null;
        }
        // Joins the three parts with '-' and pads the second and third with a leading '0' when
        // they are one char long, e.g. "X", "5", "12" gives "X-05-12".
        StringBuilder birthday = new StringBuilder(
                new StringBuilder().append(userInfo.getSignature()).toString());
        birthday.append("-").append(userInfo.getBirthday().length() >= 2 ? ""
                : "0").append(userInfo.getBirthday());
        birthday.append("-").append(userInfo.getHometown().length() >= 2 ? ""
                : "0").append(userInfo.getHometown());
        return birthday.toString();
    }

    /**
     * Looks up the observed friend record for openId and returns its alias when it has non-blank
     * text; a null openId, no record or a blank alias all return defa unchanged.
     */
    public static String getRemarkOrDefault(String openId, String defa)
    {
        String nickName = defa;
        if (openId != null)
        {
            FriendUserInfo focusUserInfo = CommPlatformFacade.getInstance().findObserverItem(openId);
            if (focusUserInfo != null)
            {
                String remark = focusUserInfo.getAlias();
                if ((remark != null) && (remark.trim().length() > 0))
                {
                    nickName = remark;
                }
            }
        }
        return nickName;
    }

    /**
     * 将第三方账号类型列表转换为以类型为键的映射
     * 
     * @param infos
     */
    public static HashMap<Integer, NdThirdAccountTypeInfo> toThirdAccountMap(List<NdThirdAccountTypeInfo> infos)
    {
        // Keys each entry by getType; when two entries share a type the later one in the list
        // wins. A null list throws NullPointerException.
        HashMap<Integer, NdThirdAccountTypeInfo> ret = new HashMap<Integer,NdThirdAccountTypeInfo>();
        for (NdThirdAccountTypeInfo item : infos)
        {
            ret.put(item.getType(),item);
        }
        return ret;
    }

    public static String getOsRelease()
    {
        return Build.VERSION.RELEASE;
    }

    public static String getSubscriberId2(Context context)
    {
        // Returns the SIM subscriber id from TelephonyManager; the call needs the READ_PHONE_STATE
        // permission and can return null when no id is available.
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        return tm.getSubscriberId();
    }

    public static String getRandomTip(Context context) {
        Random random = new Random();
        int position = random.nextInt(tipIds.length);
        String tip = context.getResources().getString(tipIds[position]);
        return tip;        
    }
    
    /**
     * Only the region part of getUserDescription, with the same province and city rules and no sex
     * or age.
     */
    public static String getUserDescriptionNoAge(Context ctx, NdUserInfo userInfo)
    {
        StringBuilder sb = new StringBuilder();
        String province = userInfo.getProvince(ctx);
        String city = userInfo.getCity(ctx);
        if ((province == null) || (province.equals("")))
        {
            if ((city == null) || (city.equals("")))
            {
                sb.append("");
            }
            else
            {
                if (sb.length() > 0)
                {
                    sb.append(",");
                }
                sb.append(city);
            }
        }
        else
        {
            if (sb.length() > 0)
            {
                sb.append(",");
            }
            if (province.equals(city))
            {
                sb.append(province);
            }
            else
            {
                sb.append(province);
                sb.append(city);
            }
        }
        return sb.toString();
    }

    /**
     * The server's time ("yyyy-MM-dd HH:mm:ss", from the handshake) takes priority over the device
     * clock while a user is logged in.
     */
    public static int getCurrentYear()
    {
        // When the server string is at least four chars long, those four must be digits or
        // parseInt throws; getServerTime is called up to three times here.
        int currYear = Calendar.getInstance().get(Calendar.YEAR);
        // 优先取 getServerTime() 中的日期部分
        if (CommPlatformFacade.getInstance().getServerTime() != null && CommPlatformFacade.getInstance().getServerTime().length()>=4){
            currYear = Integer.parseInt(CommPlatformFacade.getInstance().getServerTime().substring(0,4));
        }
        return currYear;
    }
    
    public static int getCurrentMonth()
    {
        // Calendar.MONTH is zero-based, so the server's two-digit month at index 5-6 is reduced by
        // one to match; "03" there gives 2, the same as Calendar.MARCH.
        int currMonth = Calendar.getInstance().get(Calendar.MONTH);
        // 优先取 getServerTime() 中的日期部分
        if (CommPlatformFacade.getInstance().getServerTime() != null && CommPlatformFacade.getInstance().getServerTime().length()>=7){
            currMonth = Integer.parseInt(CommPlatformFacade.getInstance().getServerTime().substring(5,7)) -1;
        }
        return currMonth;
    }
    
    public static int getCurrentDay()
    {
        // DAY_OF_MONTH is one-based, matching the two digits at index 8-9 of the server time, so
        // no adjustment is made.
        int currDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // 优先取 getServerTime() 中的日期部分
        if (CommPlatformFacade.getInstance().getServerTime() != null && CommPlatformFacade.getInstance().getServerTime().length()>=10){
            currDay = Integer.parseInt(CommPlatformFacade.getInstance().getServerTime().substring(8,10));
        }
        return currDay;
    }
    
    public static boolean isWifiConnected(Context context)
    {
        ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Asks only for the Wi-Fi network, so a connected mobile network alone still returns
        // false.
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // getNetworkInfo returns null on devices without Wi-Fi.
        if (wifiInfo != null && wifiInfo.isAvailable() && wifiInfo.isConnected())
        {
            return true;
        }
        return false;
    }
    
    public static int getScreenLevel(Context context){
        // AppConfig.invalidCode holds the cached level, with -1 meaning not yet computed; once it
        // is set, every later call returns it without reading the display.
        if (AppConfig.invalidCode != -1){
            return AppConfig.invalidCode;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();            
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;

        int screenLevel = 1;
        int maxBorder;
        // Takes the longer side so the result does not depend on orientation: 480x800 and 800x480
        // both give 800.
        if (w_screen < h_screen){
            maxBorder = h_screen;
        }else{
            maxBorder = w_screen;
        }        
        // Level 2 needs both a longer side above 480 pixels and an app id different from
        // AppConfig.successCode; exactly 480, or a matching app id, gives level 1.
        if (CommPlatformFacade.getInstance().getAppId() != AppConfig.successCode && maxBorder > 480){
            screenLevel = 2;
        }else{
            screenLevel = 1;
        }
        AppConfig.invalidCode = screenLevel;
        return screenLevel;
    }
}
