package com.platform.usercenter.support.report;

import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * Records the events and failures of the database backup and restore in the log.
 */
public class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    public static void recordRestoreSource(String source, String detail) {
        UCLogUtil.i(TAG, "restore source " + source + ": " + detail);
    }

    public static void reportEvent(String event, String message) {
        UCLogUtil.i(TAG, event + ": " + message);
    }

    public static void reportException(Throwable throwable, String event) {
        UCLogUtil.e(TAG, event + ": " + throwable);
    }
}
