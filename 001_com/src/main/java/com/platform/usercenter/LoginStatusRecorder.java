package com.platform.usercenter;

import android.content.Context;

import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

/**
 * Keeps the outcome of the last time another app read the login data through the content
 * provider: when it happened, whether an account was signed in, and whether data was handed back.
 */
public final class LoginStatusRecorder {

    private LoginStatusRecorder() {
    }

    public static void onQuery(boolean isLogin, boolean hasResult) {
        Context context = AppContextHolder.appContext;
        if (context == null) {
            return;
        }
        SPreferenceCommonHelper.setLong(context, "login_status_query_time", System.currentTimeMillis());
        SPreferenceCommonHelper.setBoolean(context, "login_status_query_login", isLogin);
        SPreferenceCommonHelper.setBoolean(context, "login_status_query_result", hasResult);
    }
}
