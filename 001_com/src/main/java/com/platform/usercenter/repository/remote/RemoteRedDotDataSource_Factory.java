/*
 * Provider that creates a new RemoteRedDotDataSource on every get(), passing it a RedDotApi taken
 * from the wrapped provider. The static create and newInstance allow building the factory or a
 * data source directly.
 */
package com.platform.usercenter.repository.remote;

import javax.inject.Provider;
import com.platform.usercenter.api.RedDotApi;

public final class RemoteRedDotDataSource_Factory implements Provider<RemoteRedDotDataSource> {

    private final Provider<RedDotApi> apiProvider;

    public RemoteRedDotDataSource_Factory(Provider<RedDotApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static RemoteRedDotDataSource_Factory create(Provider<RedDotApi> apiProvider) {
        return new RemoteRedDotDataSource_Factory(apiProvider);
    }

    public static RemoteRedDotDataSource newInstance(RedDotApi api) {
        return new RemoteRedDotDataSource(api);
    }

    @Override
    public RemoteRedDotDataSource get() {
        // A fresh RedDotApi is requested and a new data source is built on every call.
        return newInstance(apiProvider.get());
    }
}
