/*
 * Provides an AndroidInjector.Factory through bindAndroidInjectorFactory by returning the nested
 * subcomponent's Factory; create(instance) then makes the injector, and inject(instance) supplies
 * the target's dependencies.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class UserInfoModule_UserSettingGuideActivityInject {
    /**
     * The private constructor blocks instantiation, so this class serves only as a holder for its
     * declarations.
     */
    private UserInfoModule_UserSettingGuideActivityInject() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            UserSettingGuideActivitySubcomponent.Factory factory);

    public interface UserSettingGuideActivitySubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }
}
