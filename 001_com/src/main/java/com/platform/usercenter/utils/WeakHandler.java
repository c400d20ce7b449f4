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

    public Handler getHandler() {
        return this;
    }
}
