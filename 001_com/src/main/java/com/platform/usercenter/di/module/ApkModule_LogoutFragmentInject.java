/*
 * AndroidInjector wiring that pairs with ApkModule.logoutFragmentInject. The private constructor
 * forbids instances, and the abstract method binds LogoutFragmentSubcomponent.Factory as an
 * AndroidInjector.Factory.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class ApkModule_LogoutFragmentInject {
    private ApkModule_LogoutFragmentInject() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LogoutFragmentSubcomponent.Factory builder);

    /**
     * The raw supertype lets inject take any Object.
     */
    public interface LogoutFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }
}
