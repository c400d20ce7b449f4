/*
 * Dagger factory that supplies the IAccountCoreProvider by delegating to
 * UserInfoProxyModule.provideAccountCoreProvider. create wraps the module instance, and get()
 * forwards to the static provide method; the factory stores no result, so each get() performs the
 * lookup again.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.account.provider.IAccountCoreProvider;

public final class UserInfoProxyModule_ProvideAccountCoreProviderFactory implements Provider {
    private final UserInfoProxyModule module;

    public UserInfoProxyModule_ProvideAccountCoreProviderFactory(UserInfoProxyModule module) {
        this.module = module;
    }

    public static UserInfoProxyModule_ProvideAccountCoreProviderFactory create(UserInfoProxyModule module) {
        return new UserInfoProxyModule_ProvideAccountCoreProviderFactory(module);
    }

    public static IAccountCoreProvider provideAccountCoreProvider(UserInfoProxyModule instance) {
        // checkNotNull throws NullPointerException if the module returns null, so a null lookup
        // fails here instead of being injected.
        return Preconditions.checkNotNull(instance.provideAccountCoreProvider());
    }

    @Override
    public IAccountCoreProvider get() {
        return provideAccountCoreProvider(module);
    }
}
