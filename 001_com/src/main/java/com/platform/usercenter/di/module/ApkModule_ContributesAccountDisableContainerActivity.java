/*
 * AndroidInjector wiring that pairs with ApkModule.contributesAccountDisableContainerActivity. It
 * binds the nested AccountDisableContainerActivitySubcomponent.Factory as an
 * AndroidInjector.Factory, and the private constructor stops instantiation.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class ApkModule_ContributesAccountDisableContainerActivity {
    private ApkModule_ContributesAccountDisableContainerActivity() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountDisableContainerActivitySubcomponent.Factory builder);

    /**
     * Because it extends the raw AndroidInjector, inject takes a plain Object.
     */
    public interface AccountDisableContainerActivitySubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }
}
