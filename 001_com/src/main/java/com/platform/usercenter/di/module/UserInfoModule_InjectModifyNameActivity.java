/*
 * Holds the injector pieces for ModifyNameActivity, a subcomponent plus its factory, in a class
 * that cannot be instantiated.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class UserInfoModule_InjectModifyNameActivity {
    private UserInfoModule_InjectModifyNameActivity() {
    }

    /**
     * Returns the specific Factory as the wildcard AndroidInjector.Factory<?> type.
     */
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ModifyNameActivitySubcomponent.Factory factory);

    public interface ModifyNameActivitySubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        public interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }

    }
}
