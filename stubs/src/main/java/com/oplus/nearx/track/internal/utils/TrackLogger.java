// Stand-in for the vendor tracking SDK's debug logger (library not served): lines go to the Android log.
package com.oplus.nearx.track.internal.utils;

import android.util.Log;

public class TrackLogger {
    public static final TrackLogger INSTANCE = new TrackLogger();

    public void debug(String tag, String msg, Throwable error) {
        Log.d(tag, msg, error);
    }
}
