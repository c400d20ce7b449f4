package com.platform.usercenter.uws.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Iterator;

/** Starts the activities and apps that web pages ask for. */
public final class JumpUtils {
    private JumpUtils() {
    }

    public static void startActivity(Activity activity, String action, String pkgName, JSONObject extra) {
        Intent intent = new Intent(action);
        if (!TextUtils.isEmpty(pkgName)) {
            intent.setPackage(pkgName);
        }
        if (extra != null) {
            Iterator<String> keys = extra.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                intent.putExtra(key, extra.optString(key));
            }
        }
        activity.startActivity(intent);
    }

    public static boolean openApp(Activity activity, String pkgName) {
        if (activity == null || TextUtils.isEmpty(pkgName)) {
            return false;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent == null) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
