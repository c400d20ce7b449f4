/*
 * Backs DiffModule's refreshTokenPwdLoginFragmentInject. The nested Factory's create takes the
 * instance and returns an AndroidInjector, and the bind method exposes that Factory as an
 * AndroidInjector.Factory.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class DiffModule_RefreshTokenPwdLoginFragmentInject {
    public interface RefreshTokenPwdLoginFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RefreshTokenPwdLoginFragmentSubcomponent.Factory factory);

    private DiffModule_RefreshTokenPwdLoginFragmentInject() {
    }
}
