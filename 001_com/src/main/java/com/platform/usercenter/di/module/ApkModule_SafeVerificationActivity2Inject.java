/*
 * Injector plumbing that pairs with ApkModule.safeVerificationActivity2Inject. A private
 * constructor prevents instances, and the abstract method exposes the nested subcomponent Factory
 * as a wildcard AndroidInjector.Factory.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class ApkModule_SafeVerificationActivity2Inject {

    private ApkModule_SafeVerificationActivity2Inject() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SafeVerificationActivity2Subcomponent.Factory builder);

    /**
     * Because it is declared with raw types, inject and create both take a plain Object.
     */
    public interface SafeVerificationActivity2Subcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }
}
