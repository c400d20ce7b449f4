/*
 * Declares the subcomponent that injects SecurityCenterFragment, the Factory that makes it from a
 * fragment instance, and the abstract binding of that Factory. The class itself cannot be
 * instantiated.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class UserInfoModule_SecurityCenterFragmentInject {
    private UserInfoModule_SecurityCenterFragmentInject() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SecurityCenterFragmentSubcomponent.Factory factory);

    public interface SecurityCenterFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        public interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }

    }
}
