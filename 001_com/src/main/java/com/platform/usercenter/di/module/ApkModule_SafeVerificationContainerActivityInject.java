/*
 * AndroidInjector wiring that pairs with ApkModule.safeVerificationContainerActivityInject. It
 * binds SafeVerificationContainerActivitySubcomponent.Factory as an AndroidInjector.Factory, and
 * its private constructor leaves the class uninstantiable.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class ApkModule_SafeVerificationContainerActivityInject {
    private ApkModule_SafeVerificationContainerActivityInject() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SafeVerificationContainerActivitySubcomponent.Factory builder);

    /**
     * The raw AndroidInjector supertype makes inject accept any Object.
     */
    public interface SafeVerificationContainerActivitySubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }
}
