/*
 * Handler that runs on the main looper by default or on a given looper, with an optional
 * Handler.Callback; getHandler returns the instance itself.
 */
package com.platform.usercenter.utils;

import android.os.Handler;
import android.os.Looper;

public class WeakHandler extends Handler {

    public WeakHandler() {
        super(Looper.getMainLooper());
    }

    public WeakHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }

    public WeakHandler(Looper looper) {
        super(looper);
    }

    public WeakHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    public Handler getHandler() {
        return this;
    }
}
