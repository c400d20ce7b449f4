package com.ixlalor.account.util;

import android.content.Context;

import com.nearme.aidl.UserEntity;
import com.platform.account.op.sdk.OPBroadcastReceiverUtil;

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

    /**
     * Records the result code of a sign-in or binding started by another app.
     */
    public static void record(String resultCode, boolean success, String packageName, Context context) {
        LogUtils.logInfo(TAG, "result " + resultCode + (success ? " (success)" : " (failure)") + " for " + packageName, new Object[0]);
        AccountStatistics.trackEvent("login_result", resultCode);
    }

    /**
     * Records that a page of a sign-in started by another app was left, with the account's region.
     */
    public static void recordPage(Context context, String region) {
        LogUtils.logInfo(TAG, "page left: " + context.getClass().getSimpleName() + " (" + region + ")", new Object[0]);
    }

    /**
     * Records the result code of a step of a sign-in started by another app, with the account's region.
     */
    public static void recordEvent(String resultCode, boolean success, String region, Context context) {
        LogUtils.logInfo(TAG, "result " + resultCode + (success ? " (success)" : " (failure)") + " in " + region, new Object[0]);
        AccountStatistics.trackEvent("login_result", resultCode);
    }

    /**
     * Sends the outcome of an account request of another app to that app (and records it).
     */
    public static void sendResult(Context context, UserEntity entity, String packageName) {
        logLoginResult(context, entity, packageName);
        OPBroadcastReceiverUtil.notifyOplusAccountLogin(context, entity, packageName);
    }

    public static void notifyResult(Context context, UserEntity entity, String packageName) {
        sendResult(context, entity, packageName);
    }

    /**
     * Tells the app packageName that the user cancelled its account request (30001004).
     */
    public static void notifyCancel(Context context, String packageName) {
        sendResult(context, UserEntity.createUserEntity(30001004, "vendor user cancel login", "", ""), packageName);
    }
}
