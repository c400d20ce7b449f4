/*
 * Binds one injection target into Dagger Android: bindAndroidInjectorFactory returns the nested
 * Factory as an AndroidInjector.Factory, create(instance) builds the injector, and
 * inject(instance) fills the target's fields.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class UserInfoModule_UserInfoProvider {
    /**
     * The private constructor prevents instances; only the binding declaration and nested types
     * matter.
     */
    private UserInfoModule_UserInfoProvider() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            UserInfoProviderSubcomponent.Factory factory);

    public interface UserInfoProviderSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }
}
