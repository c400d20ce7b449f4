// Stand-in for the vendor library's main-thread executor (library not served): runs the task on the main looper after the delay.
package com.jalrovik.v8;

import android.os.Handler;
import android.os.Looper;

public final class b {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private b() {
    }

    public static void c(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }
}
