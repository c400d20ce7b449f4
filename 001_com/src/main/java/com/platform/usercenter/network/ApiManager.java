package com.platform.usercenter.network;

import com.platform.usercenter.account.net.UCNetworkManager;

import retrofit2.Retrofit;

/**
 * Creates the api services of the member (VIP) pages on one Retrofit client, built for the host
 * of the current region.
 */
public class ApiManager {
    private static volatile ApiManager instance;

    private final Retrofit retrofit;

    private ApiManager() {
        retrofit = UCNetworkManager.getNetworkBuilder(UCNetworkManager.getHost()).build().provideNormalRetrofit();
    }

    public static ApiManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
