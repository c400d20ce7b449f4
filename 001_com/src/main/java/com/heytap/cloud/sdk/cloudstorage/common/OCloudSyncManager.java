package com.heytap.cloud.sdk.cloudstorage.common;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The cloud storage SDK's process-wide state: the application context it works in and whether it
 * talks to the release servers (the default) or the test servers, and the app's statistics
 * dispatcher. init hands them over.
 */
public class OCloudSyncManager {
    private static final OCloudSyncManager sInstance = new OCloudSyncManager();

    private volatile Context mContext;
    private volatile boolean mRelease = true;
    private volatile IStatisticsDispatcher mStatisticsDispatcher;

    public static OCloudSyncManager getInstance() {
        return sInstance;
    }

    public void init(Context context, boolean release, IStatisticsDispatcher statisticsDispatcher) {
        mContext = context.getApplicationContext();
        mRelease = release;
        mStatisticsDispatcher = statisticsDispatcher;
    }

    public Context getApplicationContext() {
        return mContext;
    }

    public boolean isRelease() {
        return mRelease;
    }

    /** Reports a statistics event named key with its value to the app's dispatcher, if it gave one. */
    public void onCommon(String key, String value) {
        IStatisticsDispatcher dispatcher = mStatisticsDispatcher;
        if (dispatcher != null) {
            Map<String, String> info = new HashMap<>();
            info.put(key, value);
            dispatcher.onCommon(mContext, key, info);
        }
    }
}
