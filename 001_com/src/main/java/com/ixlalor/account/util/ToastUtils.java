package com.ixlalor.account.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Patterns;
import android.widget.Toast;

import com.ixlalor.account.AccountApplication;
import com.ixlalor.account.Contants;

import java.util.Locale;

/**
 * Build switches and toast helpers of the account screens.
 */
public class ToastUtils {

    /**
     * Whether the app registers with the push service at start.
     */
    public static boolean pushEnabled = false;

    /**
     * Whether the system lacks Firebase Cloud Messaging; the build's devices have it.
     */
    public static boolean fcmUnsupported = false;

    /**
     * The build's region: the China build or the overseas build.
     */
    public static boolean isChina = false;
    public static boolean isOverseas = true;

    /**
     * Whether this is the OnePlus H build (its own consent screens for apps that ask for the account).
     */
    public static boolean isOnePlusH = false;

    /**
     * Whether this is a debug build.
     */
    public static boolean DEBUG = false;

    private static Toast toast;

    /**
     * Shows a short toast in place of the one still shown.
     */
    public static void showToast(Context context, CharSequence text) {
        cancelToast();
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void show(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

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

    /**
     * True for a non-empty text of digits only.
     */
    public static boolean isMobileNumber(String text) {
        return text != null && text.matches("\\d+");
    }

    /**
     * The intent that opens the launcher on its customization tab.
     */
    public static Intent getCustomizationIntent() {
        return new Intent("com.ixlalor.account.action.OPLUS_VIP").setPackage(AccountApplication.getAppContext().getPackageName())
                .putExtra("request_type", "request_from_customization");
    }

    /**
     * The note shown in debug mode: the server the app talks to.
     */
    public static String getDebugMessage() {
        return "Debug mode: " + Contants.BASE_URL;
    }

    /**
     * The message for a frozen account, followed by the address to appeal to.
     */
    public static String getFrozenMessage(Context context, int messageId, int appealId) {
        return context.getString(messageId) + "\n" + context.getString(appealId);
    }

    /**
     * Whether the binding screens start from the country detected for the device when none is stored.
     */
    public static boolean autoDetectCountry = true;

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The name of a region (an ISO country code) in the device's language.
     */
    public static String getRegionName(Context context, String region) {
        return region == null ? "" : new Locale("", region).getDisplayCountry();
    }

    /**
     * The label of an installed app; the package name when the app is unknown.
     */
    public static String getAppName(Context context, String packageName) {
        if (packageName == null) {
            return "";
        }
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }
}
