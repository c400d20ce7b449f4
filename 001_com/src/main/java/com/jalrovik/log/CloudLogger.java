/*
 * Static logger whose level and optional provider are set by init. warn and error both go through
 * print, which filters by level and then sends the line either to the provider or to
 * android.util.Log.
 */
package com.jalrovik.log;

import android.content.Context;
import android.util.Log;

import com.oplus.modularkit.request.log.CloudLogLevel;

/**
 * Logger of the network kit: lines below the configured level are dropped; a provider, when set,
 * takes them instead of android.util.Log.
 */
public final class CloudLogger {

    /**
     * Starts at LEVEL_NONE, so nothing is printed before init runs; init with a null level also
     * keeps it there.
     */
    private static CloudLogLevel sLevel = CloudLogLevel.LEVEL_NONE;
    private static LogProvider sProvider;

    private CloudLogger() {
    }

    public static void init(Context context, CloudLogLevel level, LogProvider provider) {
        sLevel = level == null ? CloudLogLevel.LEVEL_NONE : level;
        sProvider = provider;
    }

    public static void warn(String tag, String msg) {
        print(CloudLogLevel.LEVEL_WARNING, Log.WARN, tag, msg);
    }

    public static void error(String tag, String msg) {
        print(CloudLogLevel.LEVEL_ERROR, Log.ERROR, tag, msg);
    }

    private static void print(CloudLogLevel level, int priority, String tag, String msg) {
        // A line passes only when its level's ordinal is not below the configured one, so the
        // declaration order of CloudLogLevel decides which levels show.
        if (sLevel == CloudLogLevel.LEVEL_NONE || level.ordinal() < sLevel.ordinal()) {
            return;
        }
        if (sProvider != null) {
            sProvider.log(priority, tag, msg);
        } else {
            // String.valueOf turns a null message into the text null instead of handing null to
            // Log.println.
            Log.println(priority, tag, String.valueOf(msg));
        }
    }
}
