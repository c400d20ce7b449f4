/*
 * Logs through android.util.Log at five levels, but only while the static debug flag is on. The
 * flag starts false and is shared by every instance, so all output is suppressed until
 * setDebug(true). Each call first normalizes its inputs: the tag gets the class prefix, a null or
 * empty message becomes an empty string, and only the first passed throwable is kept.
 */
package com.heytap.basic.utils.log;

import android.text.TextUtils;
import android.util.Log;

class DefaultLogImpl implements ILog {

    private static final String TAG = "";

    /**
     * The flag is static, so toggling it affects every instance in the process at once.
     */
    private static boolean sDebug = false;

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    private String getLogTag(String tag) {
        return TextUtils.isEmpty(tag) ? TAG : TAG + tag;
    }

    private String getMsg(String msg) {
        return TextUtils.isEmpty(msg) ? "" : msg;
    }

    /**
     * Any throwables after the first are ignored. With none, or a null array, null is passed on to
     * Log.
     */
    private Throwable getException(Throwable... throwables) {
        if (null != throwables && throwables.length != 0) {
            return throwables[0];
        }
        return null;
    }

    @Override
    public void d(String name, String msg, Throwable... e) {
        // The flag is checked before any normalization, so disabled logging does no string work.
        if (!sDebug) {
            return;
        }
        Log.d(getLogTag(name), getMsg(msg), getException(e));
    }

    @Override
    public void e(String name, String msg, Throwable... e) {
        if (!sDebug) {
            return;
        }
        Log.e(getLogTag(name), getMsg(msg), getException(e));
    }

    @Override
    public void i(String name, String msg, Throwable... e) {
        if (!sDebug) {
            return;
        }
        Log.i(getLogTag(name), getMsg(msg), getException(e));
    }

    @Override
    public void v(String name, String msg, Throwable... e) {
        if (!sDebug) {
            return;
        }
        Log.v(getLogTag(name), getMsg(msg), getException(e));
    }

    @Override
    public void w(String name, String msg, Throwable... e) {
        if (!sDebug) {
            return;
        }
        Log.w(getLogTag(name), getMsg(msg), getException(e));
    }
}
