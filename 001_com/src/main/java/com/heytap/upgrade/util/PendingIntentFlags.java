/*
 * Helpers for the install flow: one runs a task once on a short-lived background thread, the other
 * makes sure PendingIntent flags include FLAG_MUTABLE.
 */
package com.heytap.upgrade.util;

import android.app.PendingIntent;
import android.os.Handler;
import android.os.HandlerThread;

import app.account.ui.TaskRunner;
import app.upgrade2.StatusCallback;

import java.io.File;

public class PendingIntentFlags {

    public static void postInstallTask(File file, StatusCallback callback) {
        HandlerThread handlerThread = new HandlerThread("install-thread");
        handlerThread.start();
        new Handler(handlerThread.getLooper()).post(new TaskRunner(file, callback, 3));
        // quitSafely still runs the already-posted task before the looper stops, so the thread
        // ends after it.
        handlerThread.quitSafely();
    }

    public static int addMutableFlag(int flags) {
        // For example, FLAG_UPDATE_CURRENT becomes FLAG_UPDATE_CURRENT|FLAG_MUTABLE, and flags
        // that already hold it are returned unchanged.
        if ((PendingIntent.FLAG_MUTABLE & flags) == 0) {
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        return flags;
    }
}
