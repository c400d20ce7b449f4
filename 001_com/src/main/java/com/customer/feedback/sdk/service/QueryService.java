/*
 * Hosts the IQueryService binder that onBind returns. Reply counts come from ReplyCounter;
 * enableNotify starts a sync through the SyncManager created in onCreate and then calls
 * NightModeUtils.update; reply callbacks are kept in a map keyed by notify tag.
 */
package com.customer.feedback.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.customer.feedback.sdk.aidl.IGetReplyCallback;
import com.customer.feedback.sdk.aidl.IQueryService;
import com.customer.feedback.sdk.util.Log2;
import com.customer.feedback.sdk.util.ReplyCounter;
import com.customer.feedback.sdk.util.SyncManager;
import com.customer.feedback.sdk.util.NightModeUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class QueryService extends Service {
    private String tag = "QueryService";

    private SyncManager syncManager;
    private Timer refreshTimer;

    //notifyTag——IGetReplyCallback的映射
    private Map<String, IGetReplyCallback> callbacks = Collections.synchronizedMap(new HashMap<String, IGetReplyCallback>());

    @Override
    public void onCreate() {
        super.onCreate();
        syncManager = new SyncManager(this);
    }

    /**
     * Binder calls run on binder threads, so the callback map is synchronized; registering a tag
     * that is already present replaces its callback, and unregistering an unknown tag does
     * nothing.
     */
    private IQueryService.Stub binder = new IQueryService.Stub() {
        @Override
        public int getNewReplyCount(String clientID) throws RemoteException {
            return ReplyCounter.getReplyCount(QueryService.this, clientID);
        }

        @Override
        public void enableNotify(String notifyTag) throws RemoteException {
            Log2.log(tag, "enableNotify CALL!");
            // syncManager is set in onCreate, which the system runs before any client can bind, so
            // it is non-null here.
            syncManager.sync(new SyncManager.SyncListener() {
            });
            NightModeUtils.update(QueryService.this);
        }

        @Override
        public void registerGetReplyCallback(IGetReplyCallback callback, String notifyTag) {
            if (callbacks != null) {
                callbacks.put(notifyTag, callback);
            }
        }

        @Override
        public void unregisterGetReplyCallback(String notifyTag) {
            if (callbacks != null && callbacks.size() != 0) {
                try {
                    callbacks.remove(notifyTag);
                } catch (UnsupportedOperationException exception) {
                }

            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the refresh timer only if one has been assigned.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }
}
