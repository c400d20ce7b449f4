package com.platform.account.third.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * The third-party sign-in and verification kinds; each with its text and, where it needs one, the
 * package of the app that it opens.
 */
public enum ThirdOauthType {
    WEI_XIN("WEI_XIN", ""),
    KOU_KOU("KOU_KOU", ""),
    FB("FB", ""),
    GG("GG", ""),
    LN("LN", ""),
    MOBILE_CT("MOBILE_CT", ""),
    MOBILE_CM("MOBILE_CM", ""),
    MOBILE_CU("MOBILE_CU", ""),
    WB_CLOUD_FACE("WB_CLOUD_FACE", ""),
    W_AUTH("W_AUTH", "");

    private final String text;

    private final String apkPackage;

    ThirdOauthType(String text, String apkPackage) {
        this.text = text;
        this.apkPackage = apkPackage;
    }

    public String getText() {
        return text;
    }

    /** True when the kind needs no app, or its app is installed. */
    public boolean isApkAvailable(Context context) {
        if (TextUtils.isEmpty(apkPackage)) {
            return true;
        }
        try {
            context.getPackageManager().getPackageInfo(apkPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
