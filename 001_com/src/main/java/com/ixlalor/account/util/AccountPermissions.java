/*
 * Stores whether the radar chart and OneStory consents are on, plus when each was last granted, in
 * a private preferences file. Reads use defaults of false or 0 for anything never written.
 */
package com.ixlalor.account.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlalor.account.AccountApplication;

/**
 * The user's consents of the customization tab: the radar chart and OneStory, each with the time it
 * was given. Kept in the app's preferences.
 */
public class AccountPermissions {
    private static final String PREFS = "account_customization_permissions";
    private static final String RADAR_CHART = "radar_chart_enabled";
    private static final String RADAR_CHART_TIME = "radar_chart_time";
    private static final String ONE_STORY = "one_story_enabled";
    private static final String ONE_STORY_TIME = "one_story_time";
    private static final String ONE_STORY_COUNT = "one_story_count";

    /**
     * Preferences are fetched again on each call through the application context, so callers need
     * no context of their own.
     */
    private static SharedPreferences prefs() {
        return AccountApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The radar chart consent. */
    public static boolean hasRequiredPermissions() {
        // A customization counts as enabled as soon as either consent is on.
        return isRadarChartEnabled();
    }

    /** The OneStory consent. */
    public static boolean hasOptionalPermissions() {
        return isOneStoryEnabled();
    }

    public static boolean isCustomizationEnabled() {
        return hasRequiredPermissions() || hasOptionalPermissions();
    }

    public static boolean isRadarChartEnabled() {
        return prefs().getBoolean(RADAR_CHART, false);
    }

    public static boolean isOneStoryEnabled() {
        return prefs().getBoolean(ONE_STORY, false);
    }

    public static void setRadarChartEnabled(boolean enabled) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // A read right after this sees the new value.
        prefs().edit().putBoolean(RADAR_CHART, enabled).apply();
    }

    public static void setOneStoryEnabled(boolean enabled) {
        prefs().edit().putBoolean(ONE_STORY, enabled).apply();
    }

    /** Stores the consent; a consent given now starts its data period now. */
    public static void setRadarChartPermissionGranted(boolean granted) {
        setRadarChartEnabled(granted);
        // A revoke only clears the flag and leaves the last grant time stored. A grant overwrites
        // that time with now.
        if (granted) {
            setRadarChartTimestamp(System.currentTimeMillis());
        }
    }

    public static void setOneStoryPermissionGranted(boolean granted) {
        setOneStoryEnabled(granted);
        if (granted) {
            setOneStoryTimestamp(System.currentTimeMillis());
        }
    }

    public static void setRadarChartTimestamp(long time) {
        prefs().edit().putLong(RADAR_CHART_TIME, time).apply();
    }

    public static void setOneStoryTimestamp(long time) {
        prefs().edit().putLong(ONE_STORY_TIME, time).apply();
    }

    public static long getOneStoryPermissionTime() {
        // This returns 0 when OneStory was never granted.
        return prefs().getLong(ONE_STORY_TIME, 0L);
    }

    public static void setOneStoryCount(int count) {
        prefs().edit().putInt(ONE_STORY_COUNT, count).apply();
    }
}
