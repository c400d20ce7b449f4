/*
 * Receives install result broadcasts and routes each one to a callback from one lazily created,
 * process-wide EventResultDispatcher. register and onReceive can run in either order: whichever
 * comes second completes the match, using pendingResults when the result arrives first. allocateId
 * hands out increasing request ids from the same dispatcher. Silent-install broadcasts are matched
 * by package name in silentCallbacks instead.
 */
package com.heytap.upgrade.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.StringBuilderOutlines;
import android.support.v4.media.ArithmeticLogOutlines;
import android.text.TextUtils;

public class InstallEventReceiver extends BroadcastReceiver {
    public static EventResultDispatcher sEventResultDispatcher;
    public static final Object sLock = new Object();

    /**
     * A key is used once: a pending result is removed as it is delivered, so registering the same
     * key again just stores the callback.
     */
    public static void register(String key, EventResultDispatcher.ResultCallback resultCallback) {
        EventResultDispatcher dispatcher = getDispatcher();
        synchronized (dispatcher.lock) {
            if (dispatcher.pendingResults.containsKey(key)) {
                // The result arrived first: deliver it right away.
                EventResultDispatcher.InstallResult result = dispatcher.pendingResults.remove(key);
                // The callback runs on the caller's thread while dispatcher.lock is held.
                resultCallback.onResult(result.status, result.legacyStatus, result.message, result.intent);
            } else {
                dispatcher.callbacks.put(key, resultCallback);
            }
        }
    }

    public static EventResultDispatcher getDispatcher() {
        // Creation is guarded by sLock, so concurrent first calls end up sharing a single
        // dispatcher.
        synchronized (InstallEventReceiver.sLock) {
            if (sEventResultDispatcher == null) {
                sEventResultDispatcher = new EventResultDispatcher();
            }
        }
        return sEventResultDispatcher;
    }

    /**
     * For example, a prefix of "/sdcard/a.apk" gives "/sdcard/a.apk_" followed by the current
     * milliseconds. An empty or null prefix gives the milliseconds alone.
     */
    public static String buildUniqueKey(String prefix) {
        StringBuilder sb;
        getDispatcher();
        int base = EventResultDispatcher.requestCodeBase;
        if (TextUtils.isEmpty(prefix)) {
            sb = StringBuilderOutlines.newBuilder("");
        } else {
            sb = ArithmeticLogOutlines.newBuilderOfTwo(prefix, "_");
        }
        sb.append(System.currentTimeMillis());
        return sb.toString();
    }

    public static int allocateId() throws EventResultDispatcher.OutOfIdsException {
        EventResultDispatcher dispatcher = getDispatcher();
        synchronized (dispatcher.lock) {
            int id = dispatcher.nextId;
            // Ids count upward from nextId and stop with OutOfIdsException at Integer.MAX_VALUE,
            // which is never handed out.
            if (id == Integer.MAX_VALUE) {
                throw dispatcher.new OutOfIdsException();
            }
            dispatcher.nextId = id + 1;
            return id;
        }
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        EventResultDispatcher dispatcher = getDispatcher();
        if ("oneplus.intent.action.SILENT_INSTALL".equals(intent.getAction())) {
            String packageName = intent.getStringExtra("packageName");
            // A missing status extra defaults to 1 here.
            int status = intent.getIntExtra("status", 1);
            synchronized (dispatcher.lock) {
                // Silent callbacks are looked up by package name and are not removed, so a
                // repeated broadcast for the same package reaches the same callback again.
                EventResultDispatcher.ResultCallback callback = dispatcher.silentCallbacks.get(packageName);
                if (callback != null) {
                    callback.onResult(status, 0, "", intent);
                }
            }
        } else {
            // A missing status extra defaults to 0 here.
            int status = intent.getIntExtra("android.content.pm.extra.STATUS", 0);
            String path = intent.getStringExtra("EventResultDispatcher.EXTRA_PATH");
            // Broadcasts without the EXTRA_PATH extra are ignored; that extra, not EXTRA_ID, is
            // the key matched against registered callbacks.
            if (!TextUtils.isEmpty(path)) {
                String message = intent.getStringExtra("android.content.pm.extra.STATUS_MESSAGE");
                int legacyStatus = intent.getIntExtra("android.content.pm.extra.LEGACY_STATUS", 0);
                EventResultDispatcher.ResultCallback callback = null;
                synchronized (dispatcher.lock) {
                    // The lookup and removal happen under the same lock as register, so a result
                    // is either delivered to a callback or stored as pending, never both.
                    if (dispatcher.callbacks.containsKey(path)) {
                        callback = dispatcher.callbacks.remove(path);
                    }
                    if (callback != null) {
                        callback.onResult(status, legacyStatus, message, intent);
                    } else {
                        // Keep the result until a callback registers for this key.
                        dispatcher.pendingResults.put(path,
                                dispatcher.new InstallResult(status, legacyStatus, message, intent));
                    }
                }
            }
        }
    }
}
