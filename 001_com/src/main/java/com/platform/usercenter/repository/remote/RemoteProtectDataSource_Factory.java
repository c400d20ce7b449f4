/*
 * Provider that builds a new RemoteProtectDataSource on each get(), taking a ProtectApi from the
 * wrapped provider each time. The static create and newInstance build the factory or a data source
 * without going through get().
 */
package com.platform.usercenter.repository.remote;

import javax.inject.Provider;
import com.platform.usercenter.api.ProtectApi;

public final class RemoteProtectDataSource_Factory  implements Provider<RemoteProtectDataSource> {
    private final Provider<ProtectApi> mApiProvider;

    public RemoteProtectDataSource_Factory(Provider<ProtectApi> mApiProvider) {
        this.mApiProvider = mApiProvider;
    }

    public static RemoteProtectDataSource_Factory create(Provider<ProtectApi> mApiProvider) {
        return new RemoteProtectDataSource_Factory(mApiProvider);
    }

    public static RemoteProtectDataSource newInstance(ProtectApi api) {
        return new RemoteProtectDataSource(api);
    }

    @Override
    public RemoteProtectDataSource get() {
        // The provider is asked again on each call, so no instance is reused.
        return newInstance(mApiProvider.get());
    }
}
