/*
 * Pairs an injector interface for the settings fragment, with a nested factory that builds it from
 * the instance, and an abstract binding that exposes that factory. The private constructor blocks
 * instantiation.
 */
package com.platform.usercenter.diff.account.di.module;

import dagger.android.AndroidInjector;

public abstract class DiffAccountModule_AccountSettingFragmentInject {

    public interface AccountSettingFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }

    /**
     * Takes the specific subcomponent factory and returns it as the generic wildcard
     * AndroidInjector.Factory type.
     */
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountSettingFragmentSubcomponent.Factory builder);

    private DiffAccountModule_AccountSettingFragmentInject() {}
}
