/*
 * Declares the injector subcomponent for OpAuthContainerActivity and exposes its Factory as a
 * generic AndroidInjector.Factory. The private constructor keeps the holder class from being
 * instantiated.
 */
package com.heytap.usercenter.oversea.oneplus.di.module;

import dagger.android.AndroidInjector;

public abstract class OverseaOpModule_OpAuthContainerActivity {
    private OverseaOpModule_OpAuthContainerActivity() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OpAuthContainerActivitySubcomponent.Factory builder);

    public  interface OpAuthContainerActivitySubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        /**
         * create takes the instance to inject and returns the injector for it.
         */
        public  interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }
}
