package com.ixlalor.account.util;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.Locale;

import theme.ThemeUtils;

/**
 * Usage and performance tracking switches.
 */
public class AccountTracker {
    private static final String KEY_COLLECTION = "performance_collection_enabled";

    /**
     * Performance data is collected only after the user turned it on.
     */
    public static boolean isCollectionEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_COLLECTION, false);
    }

    /**
     * Tracks the country picked on the sign-in screen.
     */
    public static void trackCountry(String countryCode) {
        AccountStatistics.trackEvent("select_country", countryCode);
    }

    /**
     * The subscription ids of the active SIM cards (none without the phone permission).
     */
    public static int[] getSimNumbers(Context context) {
        try {
            List<SubscriptionInfo> list = context.getSystemService(SubscriptionManager.class).getActiveSubscriptionInfoList();
            int[] ids = new int[list == null ? 0 : list.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = list.get(i).getSubscriptionId();
            }
            return ids;
        } catch (SecurityException | NullPointerException e) {
            return new int[0];
        }
    }

    /**
     * The phone number of the SIM card of the given subscription; null when unknown.
     */
    public static String getSimNumber(Context context, int subscriptionId) {
        try {
            return context.getSystemService(TelephonyManager.class).createForSubscriptionId(subscriptionId).getLine1Number();
        } catch (SecurityException | NullPointerException e) {
            return null;
        }
    }

    /**
     * The country of the device's region setting (an ISO code).
     */
    public static String getLocalCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * Whether the app shows in the dark theme now.
     */
    public static boolean isDarkTheme(Context context) {
        return ThemeUtils.isDarkTheme(context);
    }

    /**
     * The device's language as a language tag (e.g. "en-US").
     */
    public static String getLanguage() {
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * The device's name as its maker sells it.
     */
    public static String getDeviceName() {
        return Build.DEVICE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * The app's id for this device (Settings.Secure.ANDROID_ID).
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
