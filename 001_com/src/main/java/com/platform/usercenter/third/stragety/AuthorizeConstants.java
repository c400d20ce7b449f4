/*
 * Keeps the request codes and provider identifiers for third-party sign-in, plus process-wide
 * static state for the current provider, its token and its request code. The identifier strings
 * are decoded once, through UCCommonXor8Provider, when the class loads. The four getters read keys
 * from the host app's manifest meta-data through the HtClient context. The setters and clear()
 * overwrite the shared fields, so the last caller's values are what every later reader sees.
 */
package com.platform.usercenter.third.stragety;

import android.content.pm.PackageManager;

import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * 授权常量说明
 **/
public class AuthorizeConstants {

    private static final String TAG = "AuthorizeConstants";

    public static final int GG_REQUESTCODE = 1003;

    public static final int WX_REQUEST_CODE = 1004;

    public static final int LN_REQUESTCODE = 1005;

    public static final int FB_REQUESTCODE = 64206;

    public static final int PENGUIN_REQUEST_API_CODE = 10100;
    public static final int PENGUIN_REQUEST_LOGIN_CODE = 11101;
    /**
     * Each provider identifier below is decoded at class initialisation, so the final value exists
     * only at runtime; compare against these fields rather than literal strings.
     */
    public static final String AUTHORIZE_FB = UCCommonXor8Provider.getNormalStrByDecryptXOR8("nikmjggc");
    public static final String AUTHORIZE_GG = UCCommonXor8Provider.getNormalStrByDecryptXOR8("oggodm");
    public static final String AUTHORIZE_LN = UCCommonXor8Provider.getNormalStrByDecryptXOR8("dafm");
    public static final String AUTHORIZE_WX = UCCommonXor8Provider.getNormalStrByDecryptXOR8("\u007fmk`i|");
    public static final String AUTHORIZE_PENGUIN = UCCommonXor8Provider.getNormalStrByDecryptXOR8("yy");
    public static final String AUTHORIZE_PK = "PK";
    public static final String AUTHORIZE_OP_AUTH = "op_auth";
    /** Auth types named by the web page, and the packages of their apps. */
    public static final String AUTH_TYPE_KK = "KK";
    public static final String AUTH_TYPE_WX = "WX";
    public static final String AUTH_TYPE_FB = "FB";
    public static final String AUTH_TYPE_GG = "GG";
    public static final String PKG_KK = "com.tencent.mobileqq";
    public static final String PKG_WX = "com.tencent.mm";
    public static final String PKG_FB = "com.facebook.katana";
    public static final String PKG_GG = "com.google.android.gms";
    /**
     * Starts as AUTHORIZE_GG, but clear() sets it to the empty string, not back to this default.
     */
    public static String AUTHORIZE_CURRENT = AUTHORIZE_GG;                  // 当前授权方式
    public static String AUTHORIZE_TOKEN = "";
    /**
     * clear() leaves this value in place, so it keeps the last code set until
     * setCurrentRequestcode is called again.
     */
    public static int CURRENT_REQUESTCODE = AuthorizeConstants.GG_REQUESTCODE;
    /**
     * 是否获取到有效的授权地址
     */
    public static boolean obtainAuthorizeEmail = true;

    public static void setCurrentRequestcode(int current_requestcode) {
        CURRENT_REQUESTCODE = current_requestcode;
    }

    public static void setAuthorizeCurrent(String appname) {
        AUTHORIZE_CURRENT = appname;
    }

    public static void setAuthorizeToken(String token) {
        AUTHORIZE_TOKEN = token;
    }

    /**
     * Resets only the provider and token; CURRENT_REQUESTCODE and obtainAuthorizeEmail keep their
     * values.
     */
    public static void clear() {
        AUTHORIZE_CURRENT = "";
        AUTHORIZE_TOKEN = "";
    }

    /**
     * Reads the host app's own manifest meta-data under a decoded key. Bundle.getString returns
     * null when the key is absent, so callers may get null rather than "". NameNotFoundException
     * is swallowed without logging and yields "".
     */
    public static String getGgAppKey() {
        String ggAppKey = "";
        try {
            ggAppKey = HtClient.get().getContext().getPackageManager().getApplicationInfo(HtClient.get().getContext().getPackageName()
                    , PackageManager.GET_META_DATA).metaData.getString(UCCommonXor8Provider.getNormalStrByDecryptXOR8("oggodmWixxWcmq"));
        } catch (PackageManager.NameNotFoundException e) {
        }
        return ggAppKey;
    }

    /**
     * Same lookup as getGgAppKey with a different meta-data key; the local is named ggAppKey but
     * holds this value.
     */
    public static String getPenguinAppId() {
        String ggAppKey = "";
        try {
            ggAppKey = HtClient.get().getContext().getPackageManager().getApplicationInfo(HtClient.get().getContext().getPackageName()
                    , PackageManager.GET_META_DATA).metaData.getString(UCCommonXor8Provider.getNormalStrByDecryptXOR8("yyWixxWal"));
        } catch (PackageManager.NameNotFoundException e) {
        }
        return ggAppKey;
    }

    /**
     * Unlike the two getters above, a NameNotFoundException here is logged before "" is returned.
     */
    public static String getWxInfo1() {
        String wxInfo = "";
        try {
            wxInfo = HtClient.get().getContext().getPackageManager().getApplicationInfo(HtClient.get().getContext().getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(UCCommonXor8Provider.getNormalStrByDecryptXOR8("\u007fpWixxWal"));
        } catch (PackageManager.NameNotFoundException e) {
            UCLogUtil.e(TAG, "catch=" + e.getMessage());
        }
        return wxInfo;
    }

    /**
     * Same pattern as getWxInfo1, reading a second meta-data key for the same provider.
     */
    public static String getWxInfo2() {
        String wxAppId = "";
        try {
            wxAppId = HtClient.get().getContext().getPackageManager().getApplicationInfo(HtClient.get().getContext().getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(UCCommonXor8Provider.getNormalStrByDecryptXOR8("\u007fpWixxW{mkzm|"));
        } catch (PackageManager.NameNotFoundException e) {
            UCLogUtil.e(TAG, "catch=" + e.getMessage());
        }
        return wxAppId;
    }
}
