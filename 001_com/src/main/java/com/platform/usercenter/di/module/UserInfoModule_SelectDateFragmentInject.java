/*
 * Injector declarations for SelectDateFragment: subcomponent, Factory and binding method.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class UserInfoModule_SelectDateFragmentInject {
    private UserInfoModule_SelectDateFragmentInject() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SelectDateFragmentSubcomponent.Factory factory);

    /**
     * One subcomponent is created per injected instance through Factory.create, and its inject
     * method then fills that instance.
     */
    public interface SelectDateFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        public interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }

    }
}
