/*
 * Injector plumbing that pairs with ApkModule.safeVerificationMainActivityInject. The private
 * constructor blocks instances, and the abstract method binds the nested subcomponent Factory as a
 * wildcard AndroidInjector.Factory.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class ApkModule_SafeVerificationMainActivityInject {

    private ApkModule_SafeVerificationMainActivityInject() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SafeVerificationMainActivitySubcomponent.Factory builder);

    /**
     * Extends the raw AndroidInjector, so inject accepts any Object.
     */
    public interface SafeVerificationMainActivitySubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }
}
