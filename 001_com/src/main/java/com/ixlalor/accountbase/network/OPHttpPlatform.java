/*
 * A single shared Executor whose execute posts each command to a main-looper Handler. Commands
 * therefore run later on the main thread, in the order posted, never inline.
 */
package com.ixlalor.accountbase.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Where the client's callbacks run: posted to the main thread.
 */
public class OPHttpPlatform implements Executor {

    private static final OPHttpPlatform PLATFORM = new OPHttpPlatform();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static OPHttpPlatform get() {
        return PLATFORM;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
