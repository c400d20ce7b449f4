/*
 * Declares the subcomponent and factory that inject ModifyPwdActivity, plus an abstract method
 * that binds that factory as a general AndroidInjector.Factory.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class UserInfoModule_InjectModifyPwdActivity {
    /**
     * Because the constructor is private, no code outside this class can instantiate or extend it.
     */
    private UserInfoModule_InjectModifyPwdActivity() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ModifyPwdActivitySubcomponent.Factory factory);

    public interface ModifyPwdActivitySubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        public interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }

    }
}
