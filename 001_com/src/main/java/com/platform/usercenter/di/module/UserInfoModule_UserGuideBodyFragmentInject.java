/*
 * Exposes a subcomponent Factory as an AndroidInjector.Factory through bindAndroidInjectorFactory;
 * calling create(instance) on it gives an injector, and that injector's inject(instance) populates
 * the target object.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class UserInfoModule_UserGuideBodyFragmentInject {
    /**
     * Instances are never created because the constructor is private; the abstract method and
     * nested interfaces carry the binding.
     */
    private UserInfoModule_UserGuideBodyFragmentInject() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            UserSettingBodyFragmentSubcomponent.Factory factory);

    public interface UserSettingBodyFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }
}
