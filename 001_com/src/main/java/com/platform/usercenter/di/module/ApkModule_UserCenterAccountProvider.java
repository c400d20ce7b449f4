/*
 * Injector plumbing that pairs with ApkModule.userCenterAccountProvider, the one non-screen
 * target. It binds UserCenterAccountProviderSubcomponent.Factory as an AndroidInjector.Factory,
 * and the class cannot be instantiated.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class ApkModule_UserCenterAccountProvider {

    private ApkModule_UserCenterAccountProvider() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UserCenterAccountProviderSubcomponent.Factory builder);

    /**
     * Raw types mean inject and create take a plain Object.
     */
    public interface UserCenterAccountProviderSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }
}
