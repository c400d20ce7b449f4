/*
 * Supplies RemoteRegisterDataSource instances as a javax.inject Provider. get() pulls a
 * RegisterApi from the injected provider and constructs a new data source on every call, while
 * create and newInstance build the factory or the source directly.
 */
package com.platform.usercenter.repository.remote;

import javax.inject.Provider;
import com.platform.usercenter.api.RegisterApi;

public final class RemoteRegisterDataSource_Factory implements Provider {
    private final Provider<RegisterApi> apiProvider;

    public RemoteRegisterDataSource_Factory(Provider<RegisterApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static RemoteRegisterDataSource_Factory create(Provider<RegisterApi> apiProvider) {
        return new RemoteRegisterDataSource_Factory(apiProvider);
    }

    public static RemoteRegisterDataSource newInstance(RegisterApi api) {
        return new RemoteRegisterDataSource(api);
    }

    @Override
    public RemoteRegisterDataSource get() {
        // No caching is done here: each get() asks apiProvider for an API again and returns a
        // fresh instance.
        return newInstance(apiProvider.get());
    }
}
