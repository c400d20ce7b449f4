/*
 * Starts AboutActivity from any context. Outside an activity it adds FLAG_ACTIVITY_NEW_TASK,
 * because starting an activity from a non-activity context without it throws.
 */
package com.platform.usercenter.support.about;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.material.about.AboutActivity;

/**
 * Opens the app's About screen.
 */
public final class AboutLauncher {

    private AboutLauncher() {
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
