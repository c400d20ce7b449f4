package com.platform.account.sign.logout.api;

import android.content.Context;

import com.platform.account.sign.logout.fragment.RemindInfoCallback;

import account.logout2.LogoutRemindCache;
import app.env.PackageUtils;

/**
 * Builds the logout-remind requests; each one runs on the calling thread when started.
 */
public final class AcApiManager {

    private static final AcApiManager INSTANCE = new AcApiManager();

    private AcApiManager() {
    }

    public static AcApiManager getInstance() {
        return INSTANCE;
    }

    public RemindInfoListRequest getAcRemindInfoListRequest(Context context, RemindInfoCallback callback) {
        return new RemindInfoListRequest(context, callback);
    }

    public static final class RemindInfoListRequest {
        private final Context context;
        private final RemindInfoCallback callback;

        RemindInfoListRequest(Context context, RemindInfoCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        /** Fetches the remind list (cached once successful) and hands the response to the callback. */
        public void startRequest() {
            callback.onResponse(LogoutRemindCache.fetchRemindInfo(context, PackageUtils.getSourceInfo()));
        }
    }
}
