/*
 * Provider factory for RemoteSecurityCenterDataSource. get() takes a SecurityCenterApi from the
 * injected provider and builds a new data source each time, and the static create and newInstance
 * methods build the factory or the source directly.
 */
package com.platform.usercenter.repository.remote;

import javax.inject.Provider;
import com.platform.usercenter.api.SecurityCenterApi;

public final class RemoteSecurityCenterDataSource_Factory implements Provider {
    private final Provider<SecurityCenterApi> apiProvider;

    public RemoteSecurityCenterDataSource_Factory(Provider<SecurityCenterApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static RemoteSecurityCenterDataSource_Factory create(Provider<SecurityCenterApi> apiProvider) {
        return new RemoteSecurityCenterDataSource_Factory(apiProvider);
    }

    public static RemoteSecurityCenterDataSource newInstance(SecurityCenterApi api) {
        return new RemoteSecurityCenterDataSource(api);
    }

    @Override
    public RemoteSecurityCenterDataSource get() {
        // Each call yields a new instance built from a freshly requested API, and nothing is
        // cached.
        return newInstance(apiProvider.get());
    }
}
