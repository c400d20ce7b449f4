package com.platform.usercenter.account.newcommon.permissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * Opens this app's page in the system settings, where the user can grant a denied permission.
 */
public final class SettingsJumpCompat {

    private static final String TAG = "SettingsJumpCompat";

    private SettingsJumpCompat() {
    }

    /**
     * A negative request code starts the settings page without waiting for a result; any other
     * code comes back to the activity's onActivityResult. A missing settings screen is only logged.
     */
    public static void jumpToSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            if (requestCode < 0) {
                activity.startActivity(intent);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.toString());
        }
    }
}
