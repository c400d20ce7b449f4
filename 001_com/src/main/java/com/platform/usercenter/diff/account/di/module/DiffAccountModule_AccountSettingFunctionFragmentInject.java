package com.platform.usercenter.diff.account.di.module;

import dagger.android.a_2;

/**
 * Holder for the AccountSettingFunctionFragment subcomponent and its factory binding. The private
 * constructor keeps the class from being instantiated.
 */
public abstract class DiffAccountModule_AccountSettingFunctionFragmentInject {

    public interface AccountSettingFunctionFragmentSubcomponent extends a_2 {
        @Override
        void inject(Object instance);

        interface Factory extends a_2.a_3 {
            @Override
            a_2 create(Object instance);
        }
    }

    abstract a_2.a_3<?> bindAndroidInjectorFactory(AccountSettingFunctionFragmentSubcomponent.Factory builder);

    private DiffAccountModule_AccountSettingFunctionFragmentInject() {}
}
