package com.ixlalor.account.util;

import android.content.Context;

import com.nearme.aidl.UserEntity;

/**
 * Records how a login started from another app ended.
 */
public class LoginLogUtils {

    private static final String TAG = "LoginLogUtils";

    public static void logLoginResult(Context context, UserEntity entity, String packageName) {
        LogUtils.logInfo(TAG, "login result for " + packageName + ": " + entity, new Object[0]);
    }

    public static void logLoginExit(Context context, String packageName) {
        AccountStatistics.trackEntry("login_exit", packageName);
    }
}
