/*
 * Maps each LevelLogger call onto the android.util.Log method of the same level, passing tag and
 * message unchanged and keeping no state. The force flag is never read, so each flagged overload
 * logs exactly as its two-argument form.
 */
package net;

import android.util.Log;

import logimpl.LevelLogger;

/**
 * The default LevelLogger: writes to logcat; a forced line goes out at any level.
 */
public class NetState implements LevelLogger {

    @Override
    public void d(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * The line is written at debug level whether force is true or false.
     */
    @Override
    public void d(String tag, String message, boolean force) {
        Log.d(tag, message);
    }

    @Override
    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void infoWithFlag(String tag, String message, boolean force) {
        Log.i(tag, message);
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    @Override
    public void warnWithFlag(String tag, String message, boolean force) {
        Log.w(tag, message);
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void e(String tag, String message, boolean force) {
        Log.e(tag, message);
    }
}
