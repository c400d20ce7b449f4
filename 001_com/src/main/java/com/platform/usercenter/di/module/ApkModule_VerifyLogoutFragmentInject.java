/*
 * AndroidInjector wiring that pairs with ApkModule.verifyLogoutFragmentInject. The abstract method
 * exposes the nested subcomponent Factory as a wildcard AndroidInjector.Factory, and a private
 * constructor prevents instances.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class ApkModule_VerifyLogoutFragmentInject {
    private ApkModule_VerifyLogoutFragmentInject() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VerifyLogoutFragmentSubcomponent.Factory builder);

    /**
     * The raw supertype lets inject and create take any Object.
     */
    public interface VerifyLogoutFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }

}
