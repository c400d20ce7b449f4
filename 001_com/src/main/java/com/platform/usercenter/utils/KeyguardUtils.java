package com.platform.usercenter.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

/**
 * Asks the user for the screen lock before a sensitive step.
 */
public class KeyguardUtils {

    /**
     * The request code the screens check in onActivityResult.
     */
    public static final int REQUEST_SCREEN_CHECK = 6000;

    public static boolean verifyScreenPass(Activity activity, String tips) {
        return verifyScreenPass(activity, tips, REQUEST_SCREEN_CHECK);
    }

    /**
     * Starts the system's screen lock check; returns false (nothing started) when the device has
     * no screen lock.
     */
    public static boolean verifyScreenPass(Activity activity, String tips, int requestCode) {
        if (activity == null) {
            return false;
        }
        KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager == null || !keyguardManager.isDeviceSecure()) {
            return false;
        }
        Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(null, tips);
        if (intent == null) {
            return false;
        }
        activity.startActivityForResult(intent, requestCode);
        return true;
    }
}
