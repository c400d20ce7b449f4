/*
 * AndroidInjector wiring that pairs with ApkModule.accountDisableFragmentInject. The private
 * constructor blocks instances, and the abstract method binds the nested subcomponent's Factory as
 * an AndroidInjector.Factory.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class ApkModule_AccountDisableFragmentInject {

    private ApkModule_AccountDisableFragmentInject() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountDisableFragmentSubcomponent.Factory builder);

    /**
     * The raw AndroidInjector type means inject accepts any Object.
     */
    public interface AccountDisableFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }
}
