/*
 * Builds LogoutRepository objects from three javax.inject providers: a remote logout data source,
 * a storage repository and an account-token repository. create only stores the providers and does
 * not call them. Each get call pulls one fresh value from every provider, in constructor-parameter
 * order, and hands them to newInstance. newInstance calls the LogoutRepository constructor, so
 * every get returns a new repository rather than a cached one, and it can also be called directly
 * when the three dependencies are already at hand.
 */
package com.platform.usercenter.repository;

import javax.inject.Provider;
import com.platform.usercenter.account.storage.repository.IAccountTokenRepository;
import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.repository.remote.RemoteLogoutDataSource;

public final class LogoutRepository_Factory implements Provider {
    private final Provider<RemoteLogoutDataSource> remoteProvider;

    private final Provider<IStorageRepository> repositoryProvider;

    private final Provider<IAccountTokenRepository> accountTokenRepositoryProvider;

    /**
     * Keeps the providers without calling them; no dependency is resolved until get runs.
     */
    public LogoutRepository_Factory(Provider<RemoteLogoutDataSource> provider,
                                    Provider<IStorageRepository> provider2,
                                    Provider<IAccountTokenRepository> provider3) {
        this.remoteProvider = provider;
        this.repositoryProvider = provider2;
        this.accountTokenRepositoryProvider = provider3;
    }

    public static LogoutRepository_Factory create(Provider<RemoteLogoutDataSource> provider,
                                                  Provider<IStorageRepository> provider2,
                                                  Provider<IAccountTokenRepository> provider3) {
        return new LogoutRepository_Factory(provider, provider2, provider3);
    }

    public static LogoutRepository newInstance(RemoteLogoutDataSource remoteLogoutDataSource,
                                               IStorageRepository iStorageRepository,
                                               IAccountTokenRepository iAccountTokenRepository) {
        return new LogoutRepository(remoteLogoutDataSource, iStorageRepository, iAccountTokenRepository);
    }

    @Override
    public LogoutRepository get() {
        // Each provider is queried on every call, so the values passed depend on how those
        // providers scope their own objects.
        return newInstance(this.remoteProvider.get(), this.repositoryProvider.get(),
                this.accountTokenRepositoryProvider.get());
    }
}
