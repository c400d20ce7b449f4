/*
 * AndroidInjector wiring that pairs with ApkModule.accountDisablePanelFragmentInject. The nested
 * subcomponent's Factory is bound as a wildcard AndroidInjector.Factory, and the class itself
 * cannot be instantiated.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class ApkModule_AccountDisablePanelFragmentInject {

    private ApkModule_AccountDisablePanelFragmentInject() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountDisablePanelFragmentSubcomponent.Factory builder);

    /**
     * Declared with raw types, so both inject and create take a plain Object.
     */
    public interface AccountDisablePanelFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }
}
