/*
 * Covers the nested ModifyPwdFragment.ModifyPwdPreferenceFragment separately from
 * ModifyPwdFragment itself. It declares a subcomponent, its Factory, and an abstract method that
 * binds the Factory as AndroidInjector.Factory<?>.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class UserInfoModule_ModifyPwdPreferenceFragmentInject {
    private UserInfoModule_ModifyPwdPreferenceFragmentInject() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ModifyPwdPreferenceFragmentSubcomponent.Factory factory);

    public interface ModifyPwdPreferenceFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        public interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }

    }
}
