/*
 * Adapts FamilyShareProxyModule.provideAccountProvider to a Factory. get() calls the module with
 * no inputs and passes the result through Preconditions.checkNotNullFromProvides, which throws if
 * the module returned null. Nothing is stored between calls, so every get() triggers a fresh
 * lookup.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import com.platform.usercenter.components.provider.IAccountProvider;

public final class FamilyShareProxyModule_ProvideAccountProviderFactory implements Factory {

    private final FamilyShareProxyModule module;

    public FamilyShareProxyModule_ProvideAccountProviderFactory(FamilyShareProxyModule module) {
        this.module = module;
    }

    public static FamilyShareProxyModule_ProvideAccountProviderFactory
    create(FamilyShareProxyModule module) {
        return new FamilyShareProxyModule_ProvideAccountProviderFactory(module);
    }

    public static IAccountProvider provideAccountProvider(FamilyShareProxyModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideAccountProvider());
    }

    @Override
    public IAccountProvider get() {
        return provideAccountProvider(module);
    }
}
