/*
 * Injector declarations for SelectPictureFragment, the target of SelectPictureFragmentInject in
 * UserInfoModule.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class UserInfoModule_SelectPictureFragmentInject {
    private UserInfoModule_SelectPictureFragmentInject() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SelectPictureFragmentSubcomponent.Factory factory);

    public interface SelectPictureFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        /**
         * Factory.create is given the fragment to inject and returns the AndroidInjector for it.
         * Both ends are raw types, so the compiler does not check the fragment type.
         */
        public interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }

    }
}
