/*
 * Holds the injector declarations for ModifySuccessFragment.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class UserInfoModule_ModifySuccessFragmentInject {
    private UserInfoModule_ModifySuccessFragmentInject() {
    }

    /**
     * Takes the subcomponent's own Factory and returns it typed as AndroidInjector.Factory<?>, the
     * same form the other companion classes here use.
     */
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ModifySuccessFragmentSubcomponent.Factory factory);

    public interface ModifySuccessFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        public interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }

    }
}
