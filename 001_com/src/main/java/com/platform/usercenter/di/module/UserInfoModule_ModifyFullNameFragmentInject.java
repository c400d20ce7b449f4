/*
 * Groups the injection declarations for ModifyFullNameFragment: a subcomponent that can inject it,
 * and a factory that creates that subcomponent for a given instance.
 */
package com.platform.usercenter.di.module;

import dagger.android.AndroidInjector;

public abstract class UserInfoModule_ModifyFullNameFragmentInject {
    private UserInfoModule_ModifyFullNameFragmentInject() {
    }

    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ModifyFullNameFragmentSubcomponent.Factory factory);

    public interface ModifyFullNameFragmentSubcomponent extends AndroidInjector {
        /**
         * inject takes Object because the interface extends the raw AndroidInjector type.
         */
        @Override
        void inject(Object instance);

        public interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }

    }
}
