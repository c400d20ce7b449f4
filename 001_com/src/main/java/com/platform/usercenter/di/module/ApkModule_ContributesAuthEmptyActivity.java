/*
 * AndroidInjector wiring that pairs with ApkModule.contributesAuthEmptyActivity. The abstract
 * method binds the nested subcomponent Factory as a wildcard AndroidInjector.Factory, and the
 * class has no public constructor.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class ApkModule_ContributesAuthEmptyActivity {
    private ApkModule_ContributesAuthEmptyActivity() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AuthEmptyActivitySubcomponent.Factory builder);

    /**
     * Raw AndroidInjector types make inject and create take any Object.
     */
    public interface AuthEmptyActivitySubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }
}
