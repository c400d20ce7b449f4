/*
 * Provides RefreshTokenRepository instances from three javax.inject providers: a refresh-token
 * data source, a storage repository and an account-token repository. The factory holds only the
 * providers, and create is a static shorthand for its constructor. Each get call asks every
 * provider for a value, in the order of the constructor parameters, and passes them to
 * newInstance. newInstance constructs a new repository each time, so repeated get calls do not
 * share a repository through this factory.
 */
package com.platform.usercenter.repository;

import javax.inject.Provider;
import com.platform.usercenter.account.storage.repository.IAccountTokenRepository;
import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.repository.remote.RefreshTokenDataSource;

public final class RefreshTokenRepository_Factory implements Provider {
    private final Provider<RefreshTokenDataSource> remoteProvider;

    private final Provider<IStorageRepository> repositoryProvider;

    private final Provider<IAccountTokenRepository> accountTokenRepositoryProvider;

    public RefreshTokenRepository_Factory(Provider<RefreshTokenDataSource> provider,
                                          Provider<IStorageRepository> provider2,
                                          Provider<IAccountTokenRepository> provider3) {
        this.remoteProvider = provider;
        this.repositoryProvider = provider2;
        this.accountTokenRepositoryProvider = provider3;
    }

    public static RefreshTokenRepository_Factory create(Provider<RefreshTokenDataSource> provider,
                                                        Provider<IStorageRepository> provider2,
                                                        Provider<IAccountTokenRepository> provider3) {
        return new RefreshTokenRepository_Factory(provider, provider2, provider3);
    }

    /**
     * Usable without the factory when the three dependencies already exist; it checks nothing and
     * passes its arguments straight to the constructor.
     */
    public static RefreshTokenRepository newInstance(RefreshTokenDataSource refreshTokenDataSource,
                                                     IStorageRepository iStorageRepository,
                                                     IAccountTokenRepository iAccountTokenRepository) {
        return new RefreshTokenRepository(refreshTokenDataSource, iStorageRepository, iAccountTokenRepository);
    }

    @Override
    public RefreshTokenRepository get() {
        return newInstance(this.remoteProvider.get(), this.repositoryProvider.get(),
                this.accountTokenRepositoryProvider.get());
    }
}
