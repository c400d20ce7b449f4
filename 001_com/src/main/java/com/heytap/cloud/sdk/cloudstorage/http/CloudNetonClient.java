/*
 * Keeps one shared OkHttpClient behind a lazily created singleton. init builds the client, execute
 * and executeAsync send requests through it, cancel stops calls whose request tag matches, and
 * close tears it down. init must run before any other instance method because the client field is
 * null until then, and it must run again after close.
 */
package com.heytap.cloud.sdk.cloudstorage.http;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.httpdns.utils.ThreadPoolUtil;

public class CloudNetonClient {

    private OkHttpClient mOkHttpClient;
    private Context mContext;
    private static final long DEFAULT_HTTP_READ_TIMEOUT = 60;
    private static final long DEFAULT_HTTP_CONNECT_TIMEOUT = 30;

    private static CloudNetonClient sInstance;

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
     * Rebuilds when no context is stored yet or when no builder is given. So init(ctx) always
     * replaces the client with a default one, while a custom builder is ignored once a context
     * exists: init(ctx) followed by init(ctx, custom) keeps the default client.
     */
    public synchronized void init(Context context, OkHttpClient.Builder builder) {
        if (mContext == null || builder == null) {
            //初始化操作
            if (null == builder) {
                // Default client: 60-second read and write timeouts and a 30-second connect
                // timeout.
                builder = new OkHttpClient.Builder();
                builder.readTimeout(DEFAULT_HTTP_READ_TIMEOUT, TimeUnit.SECONDS);
                builder.writeTimeout(DEFAULT_HTTP_READ_TIMEOUT, TimeUnit.SECONDS);
                builder.connectTimeout(DEFAULT_HTTP_CONNECT_TIMEOUT, TimeUnit.SECONDS);
            }
            // Only the application context is kept, so the singleton does not hold a shorter-lived
            // context such as an Activity.
            mContext = context.getApplicationContext();
            mOkHttpClient = builder.build();
        }
    }

    public void executeAsync(Request request, final Callback callback) {
        // The wrapper only forwards. Both callbacks run on OkHttp's dispatcher threads, not the
        // caller's thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callback.onResponse(call, response);
            }
        });
    }

    /**
     * Blocks the calling thread until the response arrives, and the caller must close the returned
     * Response.
     */
    public Response execute(Request request) throws IOException {
        return mOkHttpClient.newCall(request).execute();
    }

    /**
     * Scans both the waiting and the running lists, so a call is stopped whether or not it has
     * started. ResponseTag defines no equals, so only calls carrying this exact tag instance
     * match.
     */
    public void cancel(FileSyncModel.ResponseTag tag) {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void close() {
        // An IOException from closing the cache skips the remaining steps, leaving the client
        // field set.
        try {
            mOkHttpClient.dispatcher().cancelAll();
            mOkHttpClient.dispatcher().executorService().shutdown();
            mOkHttpClient.connectionPool().evictAll();
            if (mOkHttpClient.cache() != null) {
                mOkHttpClient.cache().close();
            }
            mOkHttpClient = null;
            ThreadPoolUtil.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
