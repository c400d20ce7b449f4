/*
 * Injector plumbing that pairs with ApkModule.accountProtectFragmentInject. It binds the nested
 * AccountProtectFragmentSubcomponent.Factory as an AndroidInjector.Factory, and its private
 * constructor leaves the class uninstantiable.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class ApkModule_AccountProtectFragmentInject {
    private ApkModule_AccountProtectFragmentInject() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountProtectFragmentSubcomponent.Factory builder);

    /**
     * Raw AndroidInjector, so inject accepts any Object.
     */
    public interface AccountProtectFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }
}
