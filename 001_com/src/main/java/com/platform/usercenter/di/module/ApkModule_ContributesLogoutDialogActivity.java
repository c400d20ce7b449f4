/*
 * Injector plumbing that pairs with ApkModule.contributesLogoutDialogActivity. It exposes the
 * nested subcomponent Factory as a wildcard AndroidInjector.Factory, and its private constructor
 * blocks instantiation.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class ApkModule_ContributesLogoutDialogActivity {
    private ApkModule_ContributesLogoutDialogActivity() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LogoutDialogActivitySubcomponent.Factory builder);

    /**
     * With raw types, both inject and create take a plain Object.
     */
    public interface LogoutDialogActivitySubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }
}
