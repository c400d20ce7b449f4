// Stand-in for the vendor tracking SDK's log holder (library not served): lines go to the Android log.
package com.oplus.nearx.track.internal.utils;

import android.util.Log;

public class TrackLog {
    public static final TrackLog logger = new TrackLog();

    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
