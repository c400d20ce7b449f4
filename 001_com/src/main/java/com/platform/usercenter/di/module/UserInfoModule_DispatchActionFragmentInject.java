/*
 * Sets up the injector for DispatchActionFragment. The nested subcomponent injects one instance,
 * its Factory creates that subcomponent, and bindAndroidInjectorFactory exposes the Factory under
 * the general AndroidInjector.Factory type.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class UserInfoModule_DispatchActionFragmentInject {
    private UserInfoModule_DispatchActionFragmentInject() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DispatchActionFragmentSubcomponent.Factory factory);

    public interface DispatchActionFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        public interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }

    }
}
