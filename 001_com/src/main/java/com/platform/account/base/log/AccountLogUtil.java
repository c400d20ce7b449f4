/*
 * A static logger that drops each call below the level chosen in init and prefixes every tag
 * before passing it to android.util.Log. The settings are volatile statics, so a level set by init
 * on one thread is seen by calls on others.
 */
package com.platform.account.base.log;

import android.content.Context;
import android.util.Log;

/**
 * Log of the account code: writes to android.util.Log at the level given to init.
 */
public class AccountLogUtil {

    /**
     * Tags reach android.util.Log as, for example, "Account.Login" for the tag "Login".
     */
    private static final String PREFIX = "Account.";

    /**
     * DEBUG applies until init sets another level.
     */
    private static volatile AccountLogLevel sLevel = AccountLogLevel.LEVEL_DEBUG;

    private static volatile boolean sCtaPassed;

    private static volatile AccountNearLog.IOpenId sOpenId;

    private static volatile AcLogSizeTraceBean sLogSizeTraceData;

    private AccountLogUtil() {
    }

    /**
     * The context is not used; only the level and the id source are stored.
     */
    public static void init(Context context, AccountLogLevel level, AccountNearLog.IOpenId openId) {
        sLevel = level;
        sOpenId = openId;
    }

    /**
     * Reads the system log property for the tag "Account", independent of the level chosen in
     * init.
     */
    public static boolean enableDebug() {
        return Log.isLoggable("Account", Log.DEBUG);
    }

    public static void isCtaPassed(boolean passed) {
        sCtaPassed = passed;
    }

    public static AcLogSizeTraceBean getLogSizeTraceData() {
        return sLogSizeTraceData;
    }

    public static void resetLogSizeTraceData() {
        sLogSizeTraceData = null;
    }

    /**
     * LEVEL_NONE is tested first because its -1 would pass every priority. At LEVEL_INFO (4), d
     * with DEBUG (3) is dropped, while i with INFO (4) and e with ERROR (6) pass.
     */
    private static boolean loggable(int priority) {
        return sLevel != AccountLogLevel.LEVEL_NONE && priority >= sLevel.logLevel;
    }

    public static void d(String tag, String msg) {
        if (loggable(Log.DEBUG)) {
            // String.valueOf writes a null message as "null" rather than handing null to Log.
            Log.d(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (loggable(Log.INFO)) {
            Log.i(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (loggable(Log.WARN)) {
            Log.w(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (loggable(Log.ERROR)) {
            Log.e(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, Throwable t) {
        if (loggable(Log.ERROR)) {
            Log.e(PREFIX + tag, String.valueOf(t), t);
        }
    }

    public static void e(String msg) {
        e("AccountLog", msg);
    }

    public static void e(Throwable t) {
        e("AccountLog", t);
    }
}
