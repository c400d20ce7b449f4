/*
 * Sets up injection for SelectGenderFragment in the same shape as the other UserInfoModule_
 * companions.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class UserInfoModule_SelectGenderFragmentInject {
    private UserInfoModule_SelectGenderFragmentInject() {
    }

    /**
     * This method is abstract with no body; it only declares that
     * SelectGenderFragmentSubcomponent.Factory is offered as an AndroidInjector.Factory<?>.
     */
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SelectGenderFragmentSubcomponent.Factory factory);

    public interface SelectGenderFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        public interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }

    }
}
