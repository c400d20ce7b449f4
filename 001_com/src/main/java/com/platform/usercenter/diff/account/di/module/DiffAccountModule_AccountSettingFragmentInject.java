package com.platform.usercenter.diff.account.di.module;

import dagger.android.a_2;

/**
 * Holder for the AccountSettingFragment subcomponent and its factory binding. The private
 * constructor keeps the class from being instantiated.
 */
public abstract class DiffAccountModule_AccountSettingFragmentInject {

    public interface AccountSettingFragmentSubcomponent extends a_2 {
        @Override
        void inject(Object instance);

        interface Factory extends a_2.a_3 {
            @Override
            a_2 create(Object instance);
        }
    }

    abstract a_2.a_3<?> bindAndroidInjectorFactory(AccountSettingFragmentSubcomponent.Factory builder);

    private DiffAccountModule_AccountSettingFragmentInject() {}
}
