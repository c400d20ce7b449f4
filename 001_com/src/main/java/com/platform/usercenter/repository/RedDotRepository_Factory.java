/*
 * Provides RedDotRepository instances built from an account provider and a remote red-dot data
 * source. create and the constructor only store the two providers. get fetches one value from
 * each, account provider first and remote source second, and passes them to newInstance.
 * newInstance calls the constructor, so each get yields a separate repository.
 */
package com.platform.usercenter.repository;

import javax.inject.Provider;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.repository.remote.RemoteRedDotDataSource;

public final class RedDotRepository_Factory implements Provider {
    private final Provider<IAccountProvider> providerProvider;

    private final Provider<RemoteRedDotDataSource> remoteProvider;

    public RedDotRepository_Factory(Provider<IAccountProvider> provider,
                                    Provider<RemoteRedDotDataSource> provider2) {
        this.providerProvider = provider;
        this.remoteProvider = provider2;
    }

    public static RedDotRepository_Factory create(Provider<IAccountProvider> provider,
                                                  Provider<RemoteRedDotDataSource> provider2) {
        return new RedDotRepository_Factory(provider, provider2);
    }

    public static RedDotRepository newInstance(IAccountProvider iAccountProvider,
                                               RemoteRedDotDataSource remoteRedDotDataSource) {
        return new RedDotRepository(iAccountProvider, remoteRedDotDataSource);
    }

    @Override
    public RedDotRepository get() {
        return newInstance(this.providerProvider.get(), this.remoteProvider.get());
    }
}
