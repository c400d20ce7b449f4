/*
 * Exposes RepositoryModule.provideAppExecutors as a Factory. get() forwards to the static helper,
 * which calls the module and throws if the result is null. It needs no other inputs; which
 * AppExecutors instance comes back is decided by AppExecutors.getInstance.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;

public final class RepositoryModule_ProvideAppExecutorsFactory implements Factory {

    private final RepositoryModule module;

    public RepositoryModule_ProvideAppExecutorsFactory(RepositoryModule module) {
        this.module = module;
    }

    public static RepositoryModule_ProvideAppExecutorsFactory create(RepositoryModule module) {
        return new RepositoryModule_ProvideAppExecutorsFactory(module);
    }

    public static AppExecutors provideAppExecutors(RepositoryModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideAppExecutors());
    }

    @Override
    public AppExecutors get() {
        return provideAppExecutors(module);
    }
}
