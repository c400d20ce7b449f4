/*
 * Keeps an icon badge count in two places: it is stored through BsSpHelper under
 * KEY_ICON_RED_DOT_COUNT and pushed to a badge content provider. getCount and setCount only
 * delegate to the private or public red-dot accessors. update is the entry point that does both
 * steps, clamping the count first, so the stored value and the pushed value are always the same
 * number.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.heytap.vip.sdk.storage.BsSpHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

public class RedDotUtil {
    public static final String KEY_ICON_RED_DOT_COUNT = "key_icon_red_dot_count";

    public static int getCount(Context context) {
        return getRedDotCount(context);
    }

    private static int getRedDotCount(Context context) {
        return (Integer) BsSpHelper.getSpValue(context, KEY_ICON_RED_DOT_COUNT, 0, int.class);
    }


    /**
     * A null context returns at once with nothing queued. Otherwise the provider call runs on a
     * worker thread, so the caller returns before the badge is written. Any exception from the
     * call is caught and logged, never rethrown.
     */
    public static void setAppBadgeCount(Context context, int count) {
        if (context == null) return;
        BackgroundExecutor.runOnWorkThread(() -> {
            try {
                Bundle bundle = new Bundle();
                bundle.putInt("app_badge_count", count);
                Uri uri = Uri.parse("content://com.android.badge/badge");
                //noinspection ConstantConditions
                context.getContentResolver().call(uri, "setAppBadgeCount", null, bundle);
            } catch (Exception e) {
                UCLogUtil.e("Write unread number FAILED!!! e = " + e);
            }
        });
    }

    public static void setCount(Context context, int count) {
        setRedDotCount(context, count);
    }

    public static void setRedDotCount(Context context, int count) {
        BsSpHelper.setSpValue(context, KEY_ICON_RED_DOT_COUNT, count);
    }

    public static void update(Context context, int count) {
        // Negative counts are clamped before anything is stored or pushed, so an input of -3
        // stores 0 and sends 0.
        if (count < 0) {
            count = 0;
        }
        RedDotUtil.setCount(context, count);
        RedDotUtil.setAppBadgeCount(context, count);
    }
}
