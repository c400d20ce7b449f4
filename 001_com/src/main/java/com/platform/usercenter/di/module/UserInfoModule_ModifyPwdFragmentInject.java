/*
 * Declares how ModifyPwdFragment gets its own injector: a Factory builds a subcomponent for one
 * instance, and bindAndroidInjectorFactory publishes that Factory under the wildcard type.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class UserInfoModule_ModifyPwdFragmentInject {
    private UserInfoModule_ModifyPwdFragmentInject() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ModifyPwdFragmentSubcomponent.Factory factory);

    public interface ModifyPwdFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        public interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }

    }
}
