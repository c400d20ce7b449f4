/*
 * Dagger-android module registering SettingVerifyRealNameSuccessFragment: the nested subcomponent
 * injects that fragment, and its factory is bound into the class-keyed injector-factory map so a
 * lookup by the fragment's class returns it.
 */
package com.platform.usercenter.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.platform.usercenter.ui.SettingVerifyRealNameSuccessFragment;

/**
 * Adds the injector factory for SettingVerifyRealNameSuccessFragment, which AccountUiInject injects when it attaches.
 */
@Module(subcomponents = BaseLoginRegisterModule_SettingVerifyRealNameSuccessFragmentInject.
        SettingVerifyRealNameSuccessFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_SettingVerifyRealNameSuccessFragmentInject {
    private BaseLoginRegisterModule_SettingVerifyRealNameSuccessFragmentInject() {
    }

    /**
     * The parameter only tells Dagger which factory to bind; its value is never read in code.
     */
    @Binds
    @IntoMap
    @ClassKey(SettingVerifyRealNameSuccessFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(@SuppressWarnings("unused") SettingVerifyRealNameSuccessFragmentSubcomponent.
                                       Factory factory);

    @Subcomponent
    public interface SettingVerifyRealNameSuccessFragmentSubcomponent extends AndroidInjector<SettingVerifyRealNameSuccessFragment> {
        /**
         * This factory is what the map holds; Dagger generates the class that implements it.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SettingVerifyRealNameSuccessFragment> {
        }
    }
}
