package com.platform.usercenter.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Starts the app's intents from any context. */
public class ActivityLauncher {

    /** Starts the activity of the intent; outside an activity it opens in a new task. */
    public static void launchActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
