/*
 * Backs DiffModule's contributesUserCenterContainerActivity declaration with a subcomponent whose
 * Factory, bound as an AndroidInjector.Factory, creates the injector for a given instance.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class DiffModule_ContributesUserCenterContainerActivity {
    public interface UserCenterContainerActivitySubcomponent extends AndroidInjector {
        /**
         * Takes Object, so the instance type is unchecked here.
         */
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UserCenterContainerActivitySubcomponent.Factory factory);

    private DiffModule_ContributesUserCenterContainerActivity() {
    }
}
