/*
 * Guard checks that throw on misuse: one rejects the main thread, the other rejects null and
 * otherwise returns its argument.
 */
package com.platform.usercenter.tools;

import android.os.Looper;

public class Preconditions {

    public static void checkNotOnMainThread() {
        // A thread with no looper has a null myLooper() and passes this check.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main thread");
        }
    }

    @androidx.annotation.NonNull
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
