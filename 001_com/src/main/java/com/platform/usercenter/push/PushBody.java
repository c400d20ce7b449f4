/*
 * Parses a push payload JSON into public fields and answers filter questions about it: which
 * message type it is, which login state it expects, and whether its brand, region, app version or
 * OS ROM version rules it out on this device. fromGson returns null on malformed JSON, and missing
 * keys become empty strings or 0, which the filter checks treat as no restriction. The checks read
 * device state (AccountInfo2 flags, current region, installed version code) each time they are
 * called.
 */
package com.platform.usercenter.push;

import android.text.TextUtils;

import com.platform.usercenter.tools.ApkInfoHelper;

import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.datastructure.ListUtils;

import com.platform.usercenter.tools.device.UCDeviceInfoUtil;

import java.util.List;

import jd.Logger;

import account.AccountInfo2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.platform.usercenter.brand.AppBrandHelper;

@Keep
public class PushBody {

    private static final String TAG = "PushBody";
    /**
     * Values matched against pushType by the type checks; comparison is exact and case-sensitive,
     * so an empty or unknown type matches none of them.
     */
    private final static String TYPE_VALIDATE_DEVICE = "VALIDATE_DEVICE";
    /**
     * Matched exactly against loginStatus; a missing key parses to an empty string, so none of the
     * three login checks returns true.
     */
    private final static String KEY_LOGINED = "LOGIN";
    private final static String KEY_NOLOGIN = "NOLOGIN";
    private final static String KEY_ALL = "ALL";
    private final static String TYPE_USER_TRUSTED_DEVICE_VALIDATE = "USER_TRUSTED_DEVICE_VALIDATE";
    // 请求账号异动推送
    private final static String TYPE_ACCOUNT_UNUSUAL = "ACCOUNT_UNUSUAL";
    private final static String TYPE_MESSAGE_BOX = "MESSAGEBOX";
    private final static String TYPE_NOTIFY = "NOTIFY";
    private final static String TYPE_MESSAGE_CENTER = "MESSAGE_CENTER";
    private final static String TYPE_MESSAGE_WITHDRAW = "MESSAGE_WITHDRAW";
    private final static String TYPE_RED_DOT_CENTER = "RED_DOT_CENTER";
    // 推送类型
    public String pushType;
    // 推送的内容
    public String pushContent;
    // 是否需要登陆态/ALL 不用关心是否登陆 /NOLOGIN 不登陆
    public String loginStatus;
    // 主账号
    public String relatedSsoid;
    // 支持的国家/地区白名单
    public List<String> countries;
    // 最低osr版本
    public int minOsRomVersion;
    // 最低app版本
    public int minAppVersion;
    // 机型品牌
    public String brand;

    /**
     * Brand value every device accepts; isBrandUnsupport checks it first.
     */
    private final static String BRAND_PUBLIC = "public";

    /**
     * Fixed once at class initialisation from AppBrandHelper; every brand check compares against
     * these cached strings.
     */
    private static final String BRAND_GREEN = AppBrandHelper.getGreenBrand();
    private static final String BRAND_RED = AppBrandHelper.getRedBrand();
    private static final String BRAND_ORANGE = AppBrandHelper.getOrangeBrand();

    /**
     * Uses opt getters, so absent keys give "" or 0 rather than failing; a JSONException from
     * parsing or reading a country entry is logged and yields null, which callers must check.
     */
    public static PushBody fromGson(String tarJson) {
        PushBody pushBody = null;
        try {
            pushBody = new PushBody();
            JSONObject jsonObject = new JSONObject(tarJson);
            pushBody.pushType = jsonObject.optString("pushType");
            pushBody.pushContent = jsonObject.optString("pushContent");
            pushBody.loginStatus = jsonObject.optString("loginStatus");
            pushBody.relatedSsoid = jsonObject.optString("relatedSsoid");
            pushBody.minOsRomVersion = jsonObject.optInt("minOsRomVersion");
            pushBody.minAppVersion = jsonObject.optInt("minAppVersion");
            pushBody.brand = jsonObject.optString("brand");

            // countries stays null when the array is absent or empty, which isCountriesUnSupport
            // reads as no region limit.
            JSONArray jsonArray = jsonObject.optJSONArray("countries");
            if (jsonArray != null && jsonArray.length() > 0) {
                pushBody.countries = ListUtils.createList();
                for (int index = 0; index < jsonArray.length(); index++) {
                    pushBody.countries.add(jsonArray.getString(index));
                }
            }
        } catch (JSONException e) {
            Logger.logError(TAG, e);
            pushBody = null;
        }
        return pushBody;
    }

    /**
     * Static form lets a caller test a raw type string without building a PushBody.
     */
    public static boolean isMsgBoxType(String pushType) {
        return TYPE_MESSAGE_BOX.equals(pushType);
    }

    public boolean isValidateDeviceType() {
        return TYPE_VALIDATE_DEVICE.equals(pushType);
    }

    public boolean isValidateTrustedType() {
        return TYPE_USER_TRUSTED_DEVICE_VALIDATE.equals(pushType);
    }

    public boolean isMsgBoxType() {
        return TYPE_MESSAGE_BOX.equals(pushType);
    }

    public boolean isMsgNotification() {
        return TYPE_NOTIFY.equals(pushType);
    }

    public boolean isMsgCenterType() {
        return TYPE_MESSAGE_CENTER.equals(pushType);
    }

    public boolean isMsgWithdrawType() {
        return TYPE_MESSAGE_WITHDRAW.equals(pushType);
    }

    public boolean isAccountUnusual() {
        return TYPE_ACCOUNT_UNUSUAL.equals(pushType);
    }

    public boolean isRedDotCenter() {
        return TYPE_RED_DOT_CENTER.equals(pushType);
    }

    public boolean shouldNotLogin() {
        return KEY_NOLOGIN.equals(loginStatus);
    }

    public boolean ignoreLoginStatus() {
        return KEY_ALL.equals(loginStatus);
    }

    public boolean needLoginStatus() {
        return KEY_LOGINED.equals(loginStatus);
    }

    public boolean isBrandPublic() {
        return BRAND_PUBLIC.equals(brand);
    }

    public boolean isBrandRed() {
        return BRAND_RED.equals(brand);
    }

    public boolean isBrandGreen() {
        return BRAND_GREEN.equals(brand);
    }

    public boolean isBrandOrange() {
        return BRAND_ORANGE.equals(brand);
    }

    /**
     * Returns false (supported) for public, for the red brand when red is supported, for orange
     * when orange is supported, for green only when neither red nor orange is supported, and for
     * an empty brand; anything else is true. Example: a brand equal to the red brand with
     * redSupported false passes no branch and returns true.
     */
    public boolean isBrandUnsupport() {
        if (isBrandPublic()) {
            return false;
        } else if (isBrandRed() && AccountInfo2.redSupported) {
            return false;
        } else if (isBrandOrange() && AccountInfo2.orangeSupported) {
            return false;
        } else if (isBrandGreen() && AccountInfo2.orangeSupported == false && AccountInfo2.redSupported == false) {
            return false;
        }else if (TextUtils.isEmpty(brand)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * A null or empty list means no limit; otherwise the current region must be listed, e.g.
     * countries ["IN"] on a device in region "ID" returns true.
     */
    boolean isCountriesUnSupport() {
        return ListUtils.isEmpty(countries) == false && (countries.contains(UCDeviceInfoUtil.getCurRegion()) == false);
    }

    /**
     * 0, also what a missing key parses to, means no minimum; e.g. minAppVersion 500 against
     * installed version code 480 returns true.
     */
    public boolean isMinAppVersionUnsupport() {
        return minAppVersion != 0 && minAppVersion > ApkInfoHelper.getVersionCode(AppContextHolder.context);
    }

    /**
     * Same rule as the app check, compared with AccountInfo2.osRomVersion: 0 disables it, and a
     * larger value marks the push unsupported.
     */
    public boolean isOsVersionUnsupport() {
        return minOsRomVersion != 0 && minOsRomVersion > AccountInfo2.osRomVersion;
    }

}
