/*
 * AndroidInjector wiring that pairs with ApkModule.safeVerificationMain2ActivityInject. The class
 * name follows that method, while the subcomponent name follows the SafeVerificationMainActivity2
 * type.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class ApkModule_SafeVerificationMain2ActivityInject {

    private ApkModule_SafeVerificationMain2ActivityInject() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SafeVerificationMainActivity2Subcomponent.Factory builder);

    /**
     * Raw types, so inject and create take a plain Object.
     */
    public interface SafeVerificationMainActivity2Subcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }
}
