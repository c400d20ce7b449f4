/*
 * Supplies ProtectRepository instances: get reads the remote data source from its provider and
 * passes it to newInstance, which builds a new repository on every call. The repository finds its
 * account provider by itself, so only the remote source is injected here.
 */
package com.platform.usercenter.repository;

import javax.inject.Provider;
import com.platform.usercenter.repository.remote.RemoteProtectDataSource;

public final class ProtectRepository_Factory implements Provider {
    private final Provider<RemoteProtectDataSource> remoteProvider;

    public ProtectRepository_Factory(Provider<RemoteProtectDataSource> provider) {
        this.remoteProvider = provider;
    }

    public static ProtectRepository_Factory create(Provider<RemoteProtectDataSource> provider) {
        return new ProtectRepository_Factory(provider);
    }

    public static ProtectRepository newInstance(RemoteProtectDataSource remoteProtectDataSource) {
        return new ProtectRepository(remoteProtectDataSource);
    }

    @Override
    public ProtectRepository get() {
        return newInstance(this.remoteProvider.get());
    }
}
