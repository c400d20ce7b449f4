/*
 * Dagger members injector for OpTeltaTra. It keeps a provider for the repository and, on each
 * injectMembers call, takes one instance from it and assigns it to the target.
 */
package com.heytap.usercenter.op.utils;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.heytap.usercenter.oversea.oneplus.repository.IOpRefreshTokenRepository;

/**
 * Sets OpTeltaTra's package-private repository field directly, so that field must stay visible to
 * this package.
 */
public final class OpTeltaTra_MembersInjector implements MembersInjector<OpTeltaTra> {
    private final Provider<IOpRefreshTokenRepository> opRefreshTokenRepositoryProvider;

    public OpTeltaTra_MembersInjector(Provider<IOpRefreshTokenRepository> opRefreshTokenRepositoryProvider) {
        this.opRefreshTokenRepositoryProvider = opRefreshTokenRepositoryProvider;
    }

    public static MembersInjector<OpTeltaTra> create(Provider<IOpRefreshTokenRepository> opRefreshTokenRepositoryProvider) {
        return new OpTeltaTra_MembersInjector(opRefreshTokenRepositoryProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(OpTeltaTra injectValue) {
        // The provider is queried on every injection, so whether two OpTeltaTra objects share a
        // repository depends on how the binding is scoped.
        injectOpRefreshTokenRepository(injectValue, opRefreshTokenRepositoryProvider.get());
    }

    public static void injectOpRefreshTokenRepository(OpTeltaTra instance, IOpRefreshTokenRepository opRefreshTokenRepository) {
        instance.opRefreshTokenRepository = opRefreshTokenRepository;
    }
}
