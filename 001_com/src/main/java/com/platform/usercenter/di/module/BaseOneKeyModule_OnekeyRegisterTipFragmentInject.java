/*
 * Pairs a dagger-android subcomponent with its Factory and binds the Factory as an
 * AndroidInjector.Factory, so an instance handed to create gets an injector whose inject fills it.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class BaseOneKeyModule_OnekeyRegisterTipFragmentInject {
    public interface OnekeyRegisterTipFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OnekeyRegisterTipFragmentSubcomponent.Factory factory);

    private BaseOneKeyModule_OnekeyRegisterTipFragmentInject() {
    }
}
