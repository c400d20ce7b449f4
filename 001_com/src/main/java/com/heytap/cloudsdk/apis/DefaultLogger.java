package com.heytap.cloudsdk.apis;

import android.util.Log;

/**
 * The logger the cloud SDK uses when the host gives none: writes to the Android log.
 */
public class DefaultLogger implements ILogger {

    @Override
    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
