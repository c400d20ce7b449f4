/*
 * Dagger-android module for SettingModifyNickNameFragment: it declares the fragment's subcomponent
 * and contributes that subcomponent's factory to the class-keyed injector map, so injection by
 * class resolves to it.
 */
package com.platform.usercenter.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.platform.usercenter.ui.SettingModifyNickNameFragment;

/**
 * Adds the injector factory for SettingModifyNickNameFragment, which AccountUiInject injects when it attaches.
 */
@Module(subcomponents = BaseLoginRegisterModule_SettingModifyNickNameFragmentInject.
        SettingModifyNickNameFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_SettingModifyNickNameFragmentInject {
    private BaseLoginRegisterModule_SettingModifyNickNameFragmentInject() {
    }

    /**
     * The key is the exact class, so a subclass of the fragment would not be found under this
     * entry.
     */
    @Binds
    @IntoMap
    @ClassKey(SettingModifyNickNameFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(@SuppressWarnings("unused") SettingModifyNickNameFragmentSubcomponent.
                                       Factory factory);

    @Subcomponent
    public interface SettingModifyNickNameFragmentSubcomponent extends AndroidInjector<SettingModifyNickNameFragment> {
        /**
         * The factory takes the fragment instance and gives back the injector for it; Dagger
         * generates its implementation.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SettingModifyNickNameFragment> {
        }
    }
}
