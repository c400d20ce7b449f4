/*
 * Injector plumbing that pairs with ApkModule.cloudLogoutDispatchFragmentInject. The private
 * constructor prevents instances, and the abstract method exposes the nested subcomponent Factory
 * as a wildcard AndroidInjector.Factory.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class ApkModule_CloudLogoutDispatchFragmentInject {
    private ApkModule_CloudLogoutDispatchFragmentInject() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CloudLogoutDispatchFragmentSubcomponent.Factory builder);

    /**
     * Raw types here mean inject and create both take a plain Object.
     */
    public interface CloudLogoutDispatchFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }
}
