/*
 * Produces an IUserDataSource by passing four dependencies to
 * RepositoryModule.provideUserDataSource: a Context, an IStorageRepository, an
 * ILoginRecordRepository and an IAccountTokenRepository. The factory holds one provider for each
 * dependency, plus the module. get() resolves all four providers first, in a fixed order, and only
 * then calls the static provideUserDataSource. That static method can be used without a factory
 * instance and applies the same null check to the module's result.
 */
package com.platform.usercenter.di.module;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.account.storage.repository.IAccountTokenRepository;
import com.platform.usercenter.account.storage.repository.IStorageRepository;
import com.platform.usercenter.repository.ILoginRecordRepository;
import com.platform.usercenter.repository.IUserDataSource;

public final class RepositoryModule_ProvideUserDataSourceFactory implements Provider<IUserDataSource> {
    private final Provider<IAccountTokenRepository> accountTokenRepositoryProvider;
    private final Provider<Context> contextProvider;
    private final Provider<ILoginRecordRepository> loginRecordRepositoryProvider;
    private final RepositoryModule module;
    /**
     * Supplies the IStorageRepository that becomes the storageRepository argument of
     * provideUserDataSource.
     */
    private final Provider<IStorageRepository> repositoryProvider;

    /**
     * Parameters arrive in the order module, context, storage, login record, token, which differs
     * from the field declaration order. create and provideUserDataSource use the same order, so a
     * new dependency has to be added consistently to all three signatures.
     */
    public RepositoryModule_ProvideUserDataSourceFactory(RepositoryModule module, Provider<Context> contextProvider, Provider<IStorageRepository> repositoryProvider, Provider<ILoginRecordRepository> loginRecordRepositoryProvider, Provider<IAccountTokenRepository> accountTokenRepositoryProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
        this.loginRecordRepositoryProvider = loginRecordRepositoryProvider;
        this.accountTokenRepositoryProvider = accountTokenRepositoryProvider;
    }

    public static RepositoryModule_ProvideUserDataSourceFactory create(RepositoryModule module, Provider<Context> contextProvider, Provider<IStorageRepository> repositoryProvider, Provider<ILoginRecordRepository> loginRecordRepositoryProvider, Provider<IAccountTokenRepository> accountTokenRepositoryProvider) {
        return new RepositoryModule_ProvideUserDataSourceFactory(module, contextProvider, repositoryProvider, loginRecordRepositoryProvider, accountTokenRepositoryProvider);
    }

    public static IUserDataSource provideUserDataSource(RepositoryModule module, Context context, IStorageRepository storageRepository, ILoginRecordRepository loginRecordRepository, IAccountTokenRepository accountTokenRepository) {
        IUserDataSource provideUserDataSource = module.provideUserDataSource(context, storageRepository, loginRecordRepository, accountTokenRepository);
        // Rejects a null IUserDataSource with a NullPointerException.
        return Preconditions.checkNotNullFromProvides(provideUserDataSource);
    }

    @Override
    public IUserDataSource get() {
        Context context = this.contextProvider.get();
        IStorageRepository storageRepository = this.repositoryProvider.get();
        ILoginRecordRepository loginRecordRepository = this.loginRecordRepositoryProvider.get();
        // All four providers are queried before the module call, so a failure in any of them stops
        // get() before provideUserDataSource runs.
        IAccountTokenRepository accountTokenRepository = this.accountTokenRepositoryProvider.get();
        RepositoryModule repositoryModule = this.module;
        IUserDataSource provideUserDataSource = provideUserDataSource(repositoryModule, context, storageRepository, loginRecordRepository, accountTokenRepository);
        return provideUserDataSource;
    }
}
