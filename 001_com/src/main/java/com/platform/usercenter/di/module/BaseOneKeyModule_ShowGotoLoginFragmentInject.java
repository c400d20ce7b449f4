/*
 * Declares a subcomponent and its Factory, then exposes the Factory as an AndroidInjector.Factory
 * so dagger-android can build an injector for an instance.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class BaseOneKeyModule_ShowGotoLoginFragmentInject {
    public interface ShowGotoLoginFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ShowGotoLoginFragmentSubcomponent.Factory factory);

    /**
     * Private so nothing instantiates this holder of declarations.
     */
    private BaseOneKeyModule_ShowGotoLoginFragmentInject() {
    }
}
