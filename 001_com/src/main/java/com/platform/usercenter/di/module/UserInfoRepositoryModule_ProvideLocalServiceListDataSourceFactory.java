/*
 * Dagger factory for LocalServiceListDataSource, fed by three Boolean providers. get() reads
 * isExp, hasNeedScreenPass and isEurope in that order, unboxes them, and passes them with the
 * module to the static provide method. For example, providers returning true, false and true
 * produce provideLocalServiceListDataSource(module, true, false, true), which builds new
 * LocalServiceListDataSource(true, false, true). Nothing is cached, so each get() reads the flags
 * again.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.repository.local.LocalServiceListDataSource;

public final class UserInfoRepositoryModule_ProvideLocalServiceListDataSourceFactory implements Provider {
    private final UserInfoRepositoryModule module;
    private final Provider<Boolean> isExpProvider;
    private final Provider<Boolean> hasNeedScreenPassProvider;
    private final Provider<Boolean> isEuropeProvider;

    /**
     * The three providers share the type Provider<Boolean>, so only their position distinguishes
     * them; swapping arguments here or in create would compile but pass the flags to the wrong
     * parameters.
     */
    public UserInfoRepositoryModule_ProvideLocalServiceListDataSourceFactory(UserInfoRepositoryModule module, Provider<Boolean> isExpProvider,
                                                                             Provider<Boolean> hasNeedScreenPassProvider, Provider<Boolean> isEuropeProvider) {
        this.module = module;
        this.isExpProvider = isExpProvider;
        this.hasNeedScreenPassProvider = hasNeedScreenPassProvider;
        this.isEuropeProvider = isEuropeProvider;
    }

    public static UserInfoRepositoryModule_ProvideLocalServiceListDataSourceFactory create(UserInfoRepositoryModule module,
                                                                                           Provider<Boolean> isExpProvider, Provider<Boolean> hasNeedScreenPassProvider, Provider<Boolean> isEuropeProvider) {
        return new UserInfoRepositoryModule_ProvideLocalServiceListDataSourceFactory(module, isExpProvider, hasNeedScreenPassProvider, isEuropeProvider);
    }

    public static LocalServiceListDataSource provideLocalServiceListDataSource(UserInfoRepositoryModule instance, boolean isExp, boolean hasNeedScreenPass, boolean isEurope) {
        // A null result from the module is rejected with NullPointerException.
        return Preconditions.checkNotNull(instance.provideLocalServiceListDataSource(isExp, hasNeedScreenPass, isEurope));
    }

    @Override
    public LocalServiceListDataSource get() {
        // Each flag is unboxed as it is passed, so a null from any of the three providers throws
        // NullPointerException and no data source is built.
        return provideLocalServiceListDataSource(module, isExpProvider.get(), hasNeedScreenPassProvider.get(), isEuropeProvider.get());
    }
}
