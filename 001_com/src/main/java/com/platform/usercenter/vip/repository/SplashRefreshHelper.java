package com.platform.usercenter.vip.repository;

import android.content.Context;

import com.platform.usercenter.support.prefs.SharedPrefsHelper;

/**
 * When the splash asks the server for the app configs again: once the last successful load is
 * older than REFRESH_INTERVAL (or there was none).
 */
public final class SplashRefreshHelper {

    private static final String KEY_REFRESH_TIME = "key_vip_splash_refresh_time";
    /** One day. */
    private static final long REFRESH_INTERVAL = 24L * 60 * 60 * 1000;

    private SplashRefreshHelper() {
    }

    public static boolean shouldRefresh(Context context) {
        String last = SharedPrefsHelper.getString(context, KEY_REFRESH_TIME);
        long lastTime = 0L;
        try {
            lastTime = last == null || last.isEmpty() ? 0L : Long.parseLong(last);
        } catch (NumberFormatException ignored) {
        }
        long now = System.currentTimeMillis();
        return now - lastTime >= REFRESH_INTERVAL || now < lastTime;
    }

    public static void saveRefreshTime(Context context, long time) {
        SharedPrefsHelper.setString(context, KEY_REFRESH_TIME, String.valueOf(time));
    }
}
