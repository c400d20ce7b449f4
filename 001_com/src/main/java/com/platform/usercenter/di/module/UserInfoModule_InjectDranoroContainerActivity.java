package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

/**
 * Pairs with injectDranoroContainerActivity(). The raw AndroidInjector takes Object, so the compiler
 * does not check the injected type.
 */
public abstract class UserInfoModule_InjectDranoroContainerActivity {
    private UserInfoModule_InjectDranoroContainerActivity() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DranoroContainerActivitySubcomponent.Factory factory);

    public interface DranoroContainerActivitySubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        public interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }

    }
}
