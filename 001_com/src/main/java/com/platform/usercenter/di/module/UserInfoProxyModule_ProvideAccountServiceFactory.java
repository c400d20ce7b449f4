/*
 * Dagger factory that supplies the IAccountProvider through
 * UserInfoProxyModule.provideAccountService. get() calls the static provide method with the stored
 * module each time, so the lookup, with its empty-provider fallback, runs again on every call.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.components.provider.IAccountProvider;

public final class UserInfoProxyModule_ProvideAccountServiceFactory implements Provider {
    private final UserInfoProxyModule module;

    public UserInfoProxyModule_ProvideAccountServiceFactory(UserInfoProxyModule module) {
        this.module = module;
    }

    public static UserInfoProxyModule_ProvideAccountServiceFactory create(UserInfoProxyModule module) {
        return new UserInfoProxyModule_ProvideAccountServiceFactory(module);
    }

    public static IAccountProvider provideAccountService(UserInfoProxyModule instance) {
        // Because the module method replaces a thrown lookup with EmptyAccountProvider, this null
        // check only fails when the lookup returns null without throwing.
        return Preconditions.checkNotNull(instance.provideAccountService());
    }

    @Override
    public IAccountProvider get() {
        return provideAccountService(module);
    }
}
