/*
 * AndroidInjector wiring that pairs with ApkModule.logoutRemindFragmentInject. It binds the nested
 * subcomponent Factory as a wildcard AndroidInjector.Factory, and the private constructor stops
 * instantiation.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class ApkModule_LogoutRemindFragmentInject {
    private ApkModule_LogoutRemindFragmentInject() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LogoutRemindFragmentSubcomponent.Factory builder);

    /**
     * Raw AndroidInjector types: inject and create take a plain Object.
     */
    public interface LogoutRemindFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }
}
