/*
 * Injector plumbing that pairs with ApkModule.logoutTipsFragmentInject. The abstract method binds
 * LogoutTipsFragmentSubcomponent.Factory as an AndroidInjector.Factory, and the class cannot be
 * instantiated.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class ApkModule_LogoutTipsFragmentInject {
    private ApkModule_LogoutTipsFragmentInject() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LogoutTipsFragmentSubcomponent.Factory builder);

    /**
     * The raw supertype means inject accepts any Object.
     */
    public interface LogoutTipsFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }
}
