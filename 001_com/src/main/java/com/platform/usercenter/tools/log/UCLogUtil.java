/*
 * Static logging front end that forwards every call to one replaceable ILog, which by default
 * writes to Android's Log. The one-argument overloads fill in the shared "UserCenter" tag. The
 * Throwable overloads turn the error into its stack-trace text before passing it on. A separate
 * flag, filled by synSysLogStatus and read by getDecideResult, records whether the system allows
 * verbose logging for that tag; none of the forwarding methods here read it.
 */
package com.platform.usercenter.tools.log;

import android.util.Log;

public class UCLogUtil {

    private static final String TAG = "UserCenter";
    private static boolean sLogStatus = false;
    private static ILog sLogImpl = new ILog() {
        @Override
        public void d(String tag, String msg) {
            // String.valueOf turns a null message into the text "null" before it is logged.
            Log.d(tag, String.valueOf(msg));
        }

        @Override
        public void i(String tag, String msg) {
            Log.i(tag, String.valueOf(msg));
        }

        @Override
        public void w(String tag, String msg) {
            Log.w(tag, String.valueOf(msg));
        }

        @Override
        public void e(String tag, String msg) {
            Log.e(tag, String.valueOf(msg));
        }
    };

    /**
     * A null implementation is ignored, so sLogImpl is never null and the static methods call it
     * without checks.
     */
    public static void setLogImpl(ILog logImpl) {
        if (logImpl != null) {
            sLogImpl = logImpl;
        }
    }

    public static ILog getLogImp() {
        return sLogImpl;
    }

    public static void synSysLogStatus() {
        // This takes a snapshot at call time; later changes to the system log level are seen only
        // after calling it again.
        sLogStatus = Log.isLoggable(TAG, Log.VERBOSE);
    }

    public static boolean getDecideResult() {
        return sLogStatus;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        sLogImpl.d(tag, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        sLogImpl.i(tag, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        sLogImpl.w(tag, msg);
    }

    public static void w(String tag, Throwable tr) {
        sLogImpl.w(tag, Log.getStackTraceString(tr));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(Throwable tr) {
        e(TAG, tr);
    }

    public static void e(String tag, String msg) {
        sLogImpl.e(tag, msg);
    }

    public static void e(String tag, Throwable tr) {
        sLogImpl.e(tag, Log.getStackTraceString(tr));
    }

    public static void e(String tag, String msg, Throwable tr) {
        // The message and the stack trace are joined by a newline into one entry; a null msg shows
        // as "null" through string concatenation.
        sLogImpl.e(tag, msg + "\n" + Log.getStackTraceString(tr));
    }
}
