// Stand-in for the vendor tracking SDK's log channels (outside code): every line goes to the Android log.
package com.oplus.nearx.track.internal.utils;

import android.util.Log;

public final class LogConfig {

    /** The channel of the tracking module's storage. */
    public static final Channel TRACK_MODULE = new Channel();
    /** The channel of the uploads. */
    public static final Channel TAG = new Channel();
    /** The channel of the network helpers. */
    public static final Channel logger = new Channel();

    private LogConfig() {
    }

    public static final class Channel {

        private Channel() {
        }

        public void b(String tag, String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        public void h(String tag, String msg) {
            Log.i(tag, String.valueOf(msg));
        }

        public void d(String tag, String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        public void verbose(String tag, String msg) {
            Log.v(tag, String.valueOf(msg));
        }

        public void verbose(String tag, String msg, Throwable tr) {
            Log.v(tag, String.valueOf(msg), tr);
        }

        public void debug(String tag, String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        public void debug(String tag, String msg, Throwable tr) {
            Log.d(tag, String.valueOf(msg), tr);
        }

        public void info(String tag, String msg) {
            Log.i(tag, String.valueOf(msg));
        }

        public void info(String tag, String msg, Throwable tr) {
            Log.i(tag, String.valueOf(msg), tr);
        }

        public void warn(String tag, String msg) {
            Log.w(tag, String.valueOf(msg));
        }

        public void warn(String tag, String msg, Throwable tr) {
            Log.w(tag, String.valueOf(msg), tr);
        }

        public void error(String tag, String msg) {
            Log.e(tag, String.valueOf(msg));
        }

        public void error(String tag, String msg, Throwable tr) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }

    public static void verbose(String tag, String msg, Throwable t, Object... args) {
        Log.v(tag, String.valueOf(msg), t);
    }

    public static void debug(String tag, String msg, Throwable t, Object... args) {
        Log.d(tag, String.valueOf(msg), t);
    }

    public static void info(String tag, String msg, Throwable t, Object... args) {
        Log.i(tag, String.valueOf(msg), t);
    }

    public static void warn(String tag, String msg, Throwable t, Object... args) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public static void error(String tag, String msg, Throwable t, Object... args) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static String getStackTraceStr(Throwable t) {
        return Log.getStackTraceString(t);
    }
}
