/*
 * Declares a Dagger Android binding for one injection target: bindAndroidInjectorFactory exposes
 * the nested subcomponent's Factory as an AndroidInjector.Factory, whose create(instance) returns
 * an injector that inject(instance) uses to fill that object's dependencies.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class UserInfoModule_UnbindFragmentInject {
    /**
     * The private constructor means the holder class is never instantiated; only its declarations
     * are used.
     */
    private UserInfoModule_UnbindFragmentInject() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            UnbindFragmentSubcomponent.Factory factory);

    public interface UnbindFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }
}
