package com.platform.usercenter.support.network.manager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The support library's shared OkHttp client; the application gives it the interceptor that adds
 * the app's headers to every request sent through it.
 */
public final class NetworkManager {

    private static final NetworkManager INSTANCE = new NetworkManager();

    private volatile OkHttpClient mClient = new OkHttpClient();

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public void setInterceptor(Interceptor interceptor) {
        mClient = mClient.newBuilder().addInterceptor(interceptor).build();
    }
}
