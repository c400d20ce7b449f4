/*
 * A Handler that holds its owner only through a weak reference and passes each message, together
 * with the owner, to a subclass method. Once the owner has been garbage-collected, messages are
 * dropped silently. The one-argument constructor binds to the main looper.
 */
package com.platform.usercenter.tools.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler {

    private final WeakReference<T> mRef;

    public WeakHandler(T owner) {
        super(Looper.getMainLooper());
        mRef = new WeakReference<>(owner);
    }

    public WeakHandler(T owner, Looper looper) {
        super(looper);
        mRef = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        T owner = mRef.get();
        if (owner != null) {
            handleMessage(msg, owner);
        }
    }

    protected abstract void handleMessage(Message msg, T owner);
}
