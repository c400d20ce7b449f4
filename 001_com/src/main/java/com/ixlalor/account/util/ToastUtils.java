package com.ixlalor.account.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Build switches and toast helpers of the account screens.
 */
public class ToastUtils {

    /**
     * Whether the app registers with the push service at start.
     */
    public static boolean pushEnabled = false;

    /**
     * Whether non-members are greeted with the membership dialog on the launcher.
     */
    public static boolean enterDialogEnabled = false;

    /**
     * Whether the customization tab (radar chart and OneStory) is offered.
     */
    public static boolean customizationEnabled = true;

    private static final String MEMBERSHIP_PACKAGE = "com.ixlalor.membership";

    public static boolean isCustomizationSupported(Context context) {
        return customizationEnabled && context != null;
    }

    /**
     * True when the membership app is installed and not disabled.
     */
    public static boolean isMembershipAvailable(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(MEMBERSHIP_PACKAGE, 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return false;
        }
    }

    /**
     * True when the package is installed but switched off by the user or the system.
     */
    public static boolean isAppDisabled(Context context, String packageName) {
        try {
            int state = context.getPackageManager().getApplicationEnabledSetting(packageName);
            return state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * The intent that opens the membership app's home.
     */
    public static Intent getMemberIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage(MEMBERSHIP_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
