/*
 * Provides the subcomponent, its factory and the factory binding used to inject
 * ModifyNickNameFragment.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class UserInfoModule_ModifyNickNameFragmentInject {
    private UserInfoModule_ModifyNickNameFragmentInject() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ModifyNickNameFragmentSubcomponent.Factory factory);

    public interface ModifyNickNameFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        public interface Factory extends AndroidInjector.Factory {
            /**
             * create receives the instance to be injected and returns the subcomponent that will
             * inject it.
             */
            @Override
            AndroidInjector create(Object instance);
        }

    }
}
