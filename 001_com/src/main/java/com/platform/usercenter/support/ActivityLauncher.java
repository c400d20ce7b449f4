package com.platform.usercenter.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/** Starts the app's intents from any context. */
public class ActivityLauncher {

    /** Starts the activity of the intent; outside an activity it opens in a new task. */
    public static void launchActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts the service of the intent; on O and later, while the app is in the background, as a
     * foreground service (the UCForegroundIntentService subclasses then post their notification).
     */
    public static void startService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !com.platform.usercenter.utils.ActivityManager.isForgroundApp()) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
