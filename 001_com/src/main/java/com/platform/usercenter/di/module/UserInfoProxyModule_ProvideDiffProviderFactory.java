/*
 * Dagger factory for the IDiffProvider: get() passes the stored module to the static
 * provideDiffProvider, which calls the module method and rejects null. No instance is kept, so
 * every get() repeats the component-service lookup.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.api.IDiffProvider;

public final class UserInfoProxyModule_ProvideDiffProviderFactory implements Provider {
    private final UserInfoProxyModule module;

    public UserInfoProxyModule_ProvideDiffProviderFactory(UserInfoProxyModule module) {
        this.module = module;
    }

    public static UserInfoProxyModule_ProvideDiffProviderFactory create(UserInfoProxyModule module) {
        return new UserInfoProxyModule_ProvideDiffProviderFactory(module);
    }

    public static IDiffProvider provideDiffProvider(UserInfoProxyModule instance) {
        // A failed lookup already surfaces as the module's RuntimeException; this check covers a
        // null returned without an exception.
        return Preconditions.checkNotNull(instance.provideDiffProvider());
    }

    @Override
    public IDiffProvider get() {
        return provideDiffProvider(module);
    }
}
