/*
 * Binds the VerifyMainActivity subcomponent factory as an AndroidInjector.Factory. The private
 * constructor blocks instances, and the nested interfaces use raw AndroidInjector types, so create
 * and inject accept any Object.
 */
package com.platform.usercenter.verify.di.module;

import dagger.android.AndroidInjector;

public abstract class VerifyModule_VerifyActivityInject {

    private VerifyModule_VerifyActivityInject() {}

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VerifyMainActivitySubcomponent.Factory factory);

    public interface VerifyMainActivitySubcomponent extends AndroidInjector {

        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }
}
