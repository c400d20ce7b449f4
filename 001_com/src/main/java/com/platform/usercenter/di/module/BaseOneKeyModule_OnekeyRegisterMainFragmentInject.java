/*
 * Declares a dagger-android subcomponent whose Factory creates an AndroidInjector for one
 * instance. An abstract method exposes that Factory as a plain AndroidInjector.Factory.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class BaseOneKeyModule_OnekeyRegisterMainFragmentInject {
    public interface OnekeyRegisterMainFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OnekeyRegisterMainFragmentSubcomponent.Factory factory);

    /**
     * Private so the class is never instantiated.
     */
    private BaseOneKeyModule_OnekeyRegisterMainFragmentInject() {
    }
}
