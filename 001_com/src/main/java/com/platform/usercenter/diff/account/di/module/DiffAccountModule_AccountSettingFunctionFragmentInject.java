/*
 * Has the same shape as the settings-fragment module: an injector interface for the settings
 * function fragment and its nested factory. It also declares an abstract binding that widens that
 * factory, and a private constructor that stops instances.
 */
package com.platform.usercenter.diff.account.di.module;

import dagger.android.AndroidInjector;

public abstract class DiffAccountModule_AccountSettingFunctionFragmentInject {

    public interface AccountSettingFunctionFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }

    /**
     * Returns the subcomponent factory typed only as a generic AndroidInjector.Factory.
     */
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountSettingFunctionFragmentSubcomponent.Factory builder);

    private DiffAccountModule_AccountSettingFunctionFragmentInject() {}
}
