/*
 * Holds the dagger-android subcomponent and Factory declarations and binds the Factory as an
 * AndroidInjector.Factory; create receives the instance and returns the injector that later
 * injects it.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class BaseOneKeyModule_SelectSimInfoDialogFragmentInject {
    public interface SelectSimInfoDialogFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SelectSimInfoDialogFragmentSubcomponent.Factory factory);

    private BaseOneKeyModule_SelectSimInfoDialogFragmentInject() {
    }
}
