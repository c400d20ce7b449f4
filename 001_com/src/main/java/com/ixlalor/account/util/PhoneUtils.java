package com.ixlalor.account.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.ixlalor.account.data.local.config.AccountConfigManager;

public class PhoneUtils {

    /**
     * True for a package installed on the system image; false for others and unknown packages.
     */
    public static boolean isSystemApp(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return false;
        }
    }

    public static boolean hasSimCard(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * The account type of a typed account: 4001 a mail address, 4000 a phone number.
     */
    public static int getAccountType(String account) {
        return account != null && account.contains("@") ? 4001 : 4000;
    }

    /**
     * A phone number: 5 to 15 digits, with an optional leading "+".
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("\\+?\\d{5,15}");
    }

    /**
     * The shown start of a masked phone number, without the spaces that group it ("" for none).
     */
    public static String formatPhonePrefix(String prefix) {
        return prefix == null ? "" : prefix.replace(" ", "");
    }

    /**
     * True when the text matches the pattern (a country's mobile number pattern); false without a pattern.
     */
    public static boolean matchesPattern(String text, String pattern) {
        return text != null && pattern != null && text.matches(pattern);
    }

    /**
     * A title that names the account (the title's %s).
     */
    public static String formatTitle(String title, Context context, String account) {
        return String.format(title, account == null ? "" : account);
    }

    /**
     * Whether the signed-in account's region (else the device's) is India.
     */
    public static boolean isIndiaRegion(Context context) {
        return "IN".equalsIgnoreCase(AccountConfigManager.getInstance().getRegion());
    }

    /**
     * Whether the account consent screen for other apps (OPlusHelperActivity) serves this region: India.
     */
    public static boolean isOPlusHelperSupported(Context context) {
        return isIndiaRegion(context);
    }
}
