/*
 * Provider that builds RemoteVerifyInfoDataSource objects from a VerifyApi provider. Each get call
 * pulls an api from apiProvider and returns a new data source, so instances are not cached here.
 */
package com.platform.usercenter.repository.remote;

import javax.inject.Provider;
import com.platform.usercenter.api.VerifyApi;

public final class RemoteVerifyInfoDataSource_Factory implements Provider {
    private final Provider<VerifyApi> apiProvider;

    public RemoteVerifyInfoDataSource_Factory(Provider<VerifyApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    /**
     * Static entry point that wraps the given apiProvider in a new factory.
     */
    public static com.platform.usercenter.repository.remote.RemoteVerifyInfoDataSource_Factory create(Provider<VerifyApi> apiProvider) {
        return new com.platform.usercenter.repository.remote.RemoteVerifyInfoDataSource_Factory(apiProvider);
    }

    /**
     * Builds the data source directly from an api, without going through a provider.
     */
    public static com.platform.usercenter.repository.remote.RemoteVerifyInfoDataSource newInstance(
            VerifyApi api) {
        return new com.platform.usercenter.repository.remote.RemoteVerifyInfoDataSource(api);
    }

    @Override
    public com.platform.usercenter.repository.remote.RemoteVerifyInfoDataSource get() {
        return newInstance(apiProvider.get());
    }
}
