/*
 * Factory that builds FamilyShareRepository from two injected providers. get resolves both
 * providers and passes the results to newInstance, which can reach the package-private constructor
 * because it is in the same package. create only wraps the providers.
 */
package com.platform.usercenter.family.repository;

import javax.inject.Provider;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.family.repository.remote.RemoteFamilyShareDataSource;

public final class FamilyShareRepository_Factory implements Provider {
    private final Provider<IAccountProvider> providerProvider;

    private final Provider<RemoteFamilyShareDataSource> remoteProvider;

    public FamilyShareRepository_Factory(
            Provider<IAccountProvider> providerProvider,
            Provider<RemoteFamilyShareDataSource> remoteProvider) {
        this.providerProvider = providerProvider;
        this.remoteProvider = remoteProvider;
    }

    @Override
    public FamilyShareRepository get() {
        // Each call resolves the providers again and returns a new repository, so any
        // single-instance scoping must come from outside this class.
        return newInstance(providerProvider.get(), remoteProvider.get());
    }

    public static FamilyShareRepository_Factory create(
            Provider<IAccountProvider> providerProvider,
            Provider<RemoteFamilyShareDataSource> remoteProvider) {
        return new FamilyShareRepository_Factory(providerProvider, remoteProvider);
    }

    public static FamilyShareRepository newInstance(
            IAccountProvider provider,
            RemoteFamilyShareDataSource remote) {
        return new FamilyShareRepository(
                provider, remote);
    }
}
