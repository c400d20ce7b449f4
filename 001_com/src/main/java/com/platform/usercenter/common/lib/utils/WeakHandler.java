/*
 * Passes the owner, and optionally a looper, to the parent weak handler.
 */
package com.platform.usercenter.common.lib.utils;

import android.os.Looper;

public abstract class WeakHandler<T> extends com.platform.usercenter.tools.handler.WeakHandler<T> {

    public WeakHandler(T owner) {
        super(owner);
    }

    public WeakHandler(T owner, Looper looper) {
        super(owner, looper);
    }
}
