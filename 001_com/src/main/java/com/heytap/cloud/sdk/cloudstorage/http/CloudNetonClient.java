package com.heytap.cloud.sdk.cloudstorage.http;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.aa;
import okhttp3.ad;
import okhttp3.af;
import okhttp3.f;
import okhttp3.g;
import okhttp3.httpdns.utils.ThreadPoolUtil;

/**
 * Holds one shared client for the process. A request needs init to have run first, and needs
 * init(context) to run again after close.
 */
public class CloudNetonClient {

    private aa mOkHttpClient;
    private Context mContext;
    private static final long DEFAULT_HTTP_READ_TIMEOUT = 60;
    private static final long DEFAULT_HTTP_CONNECT_TIMEOUT = 30;

    private static CloudNetonClient sInstance;

    /**
     * The lock is taken on every call. The instance is created once and never replaced.
     */
    public static CloudNetonClient getInstance() {
        synchronized (CloudNetonClient.class) {
            if (null == sInstance) {
                sInstance = new CloudNetonClient();
            }
        }

        return sInstance;
    }

    public synchronized void init(Context context) {
        init(context, null);
    }

    /**
     * Once a context is set, a call with a non-null builder does nothing. A null builder always
     * rebuilds the client with the defaults: 60 seconds for the two settings that use the read
     * constant, and 30 seconds for the connect constant.
     */
    public synchronized void init(Context context, aa.a_2 builder) {
        if (mContext == null || builder == null) {
            //初始化操作
            if (null == builder) {
                builder = new aa.a_2();
                builder.c(DEFAULT_HTTP_READ_TIMEOUT, TimeUnit.SECONDS);
                builder.b(DEFAULT_HTTP_READ_TIMEOUT, TimeUnit.SECONDS);
                builder.a(DEFAULT_HTTP_CONNECT_TIMEOUT, TimeUnit.SECONDS);
            }
            mContext = context.getApplicationContext();
            mOkHttpClient = builder.C();
        }
    }

    public void executeAsync(ad request, final g callback) {
        mOkHttpClient.a(request).a(new g() {
            @Override
            public void onFailure(f call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(f call, af response) throws IOException {
                callback.onResponse(call, response);
            }
        });
    }

    public af execute(ad request) throws IOException {
        return mOkHttpClient.a(request).b();
    }

    /**
     * ResponseTag keeps Object's equals, so only a call tagged with this same instance is
     * cancelled. tag must not be null.
     */
    public void cancel(FileSyncModel.ResponseTag tag) {
        for (f call : mOkHttpClient.a().c()) {
            if (tag.equals(call.a().b())) {
                call.c();
            }
        }
        for (f call : mOkHttpClient.a().d()) {
            if (tag.equals(call.a().b())) {
                call.c();
            }
        }
    }

    /**
     * An IOException skips the remaining steps and leaves mOkHttpClient set. After a full close,
     * init(context) must run before the next request.
     */
    public void close() {
        try {
            mOkHttpClient.a().b();
            mOkHttpClient.a().a().shutdown();
            mOkHttpClient.b().b();
            mOkHttpClient.k().close();
            mOkHttpClient = null;
            ThreadPoolUtil.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
