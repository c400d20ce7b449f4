/*
 * Provider that builds a new RemoteLogoutDataSource on every get(), each time taking a LogoutApi
 * from the wrapped provider. The static create and newInstance let callers build the factory or an
 * instance directly.
 */
package com.platform.usercenter.repository.remote;

import javax.inject.Provider;
import com.platform.usercenter.api.LogoutApi;

public final class RemoteLogoutDataSource_Factory  implements Provider<RemoteLogoutDataSource> {
    private final Provider<LogoutApi> mApiProvider;

    public RemoteLogoutDataSource_Factory(Provider<LogoutApi> mApiProvider) {
        this.mApiProvider = mApiProvider;
    }

    public static RemoteLogoutDataSource_Factory create(Provider<LogoutApi> mApiProvider) {
        return new RemoteLogoutDataSource_Factory(mApiProvider);
    }

    public static RemoteLogoutDataSource newInstance(LogoutApi api) {
        return new RemoteLogoutDataSource(api);
    }

    @Override
    public RemoteLogoutDataSource get() {
        // No caching, so two get() calls give two separate data sources.
        return newInstance(mApiProvider.get());
    }
}
