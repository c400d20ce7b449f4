/*
 * Declares the injector for SelectPictureActivity, kept apart from the one for
 * SelectPictureFragment: its subcomponent, the Factory that creates it, and the binding of that
 * Factory.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class UserInfoModule_SelectPictureActivityInject {
    private UserInfoModule_SelectPictureActivityInject() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SelectPictureActivitySubcomponent.Factory factory);

    public interface SelectPictureActivitySubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        public interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }

    }
}
