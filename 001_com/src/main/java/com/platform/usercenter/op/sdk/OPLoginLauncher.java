package com.platform.usercenter.op.sdk;

import android.app.Activity;
import android.content.Intent;

import com.platform.account.op.sdk.OPContainerActivity;

/**
 * Starts the OP login again for the app that asked (packageName): through OPContainerActivity, which
 * opens the account's page when signed in and the login otherwise.
 */
public class OPLoginLauncher {

    /** The login asked for by the system settings. */
    public static void launchFromSettings(Activity activity, String packageName) {
        launch(activity, "com.op.usercenter.account.adapter.ac.login", packageName);
    }

    /** The login asked for by any other app. */
    public static void launchFromPackage(Activity activity, String packageName) {
        launch(activity, "com.op.usercenter.account.adapter.ac.usercenter", packageName);
    }

    private static void launch(Activity activity, String action, String packageName) {
        Intent intent = new Intent(action);
        intent.setClass(activity, OPContainerActivity.class);
        intent.putExtra("extra_package_name", packageName);
        activity.startActivity(intent);
    }
}
