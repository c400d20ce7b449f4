/*
 * Declares the subcomponent, Factory and factory binding that inject
 * SettingUserInfoEntranceFragment. The private constructor and the abstract modifier mean the
 * class serves only as a container for these declarations.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class UserInfoModule_SettingUserInfoEntranceFragmentInject {
    private UserInfoModule_SettingUserInfoEntranceFragmentInject() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SettingUserInfoEntranceFragmentSubcomponent.Factory factory);

    public interface SettingUserInfoEntranceFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        public interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }

    }
}
