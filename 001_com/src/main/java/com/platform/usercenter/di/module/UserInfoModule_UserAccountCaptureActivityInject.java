/*
 * Registers an Android injector binding: bindAndroidInjectorFactory maps the nested subcomponent
 * Factory to AndroidInjector.Factory, so create(instance) yields an injector and inject(instance)
 * then supplies that object's dependencies.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class UserInfoModule_UserAccountCaptureActivityInject {
    /**
     * The class is never instantiated; it exists only to carry the abstract binding and the nested
     * subcomponent types.
     */
    private UserInfoModule_UserAccountCaptureActivityInject() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            AccountCaptureActivitySubcomponent.Factory factory);

    public interface AccountCaptureActivitySubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }
}
