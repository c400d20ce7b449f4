/*
 * Dagger-android module that gives SettingVerifyRealNameFragment its own subcomponent and adds the
 * subcomponent's factory to the map of injector factories under the fragment's class key, for
 * lookup when the fragment is injected.
 */
package com.platform.usercenter.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.platform.usercenter.ui.SettingVerifyRealNameFragment;

/**
 * Adds the injector factory for SettingVerifyRealNameFragment, which AccountUiInject injects when it attaches.
 */
@Module(subcomponents = BaseLoginRegisterModule_SettingVerifyRealNameFragmentInject.
        SettingVerifyRealNameFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_SettingVerifyRealNameFragmentInject {
    /**
     * No instances are made; the class only carries Dagger declarations.
     */
    private BaseLoginRegisterModule_SettingVerifyRealNameFragmentInject() {
    }

    @Binds
    @IntoMap
    @ClassKey(SettingVerifyRealNameFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(@SuppressWarnings("unused") SettingVerifyRealNameFragmentSubcomponent.
                                       Factory factory);

    /**
     * The subcomponent declares no modules or scope of its own, so it draws its bindings from the
     * parent component.
     */
    @Subcomponent
    public interface SettingVerifyRealNameFragmentSubcomponent extends AndroidInjector<SettingVerifyRealNameFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SettingVerifyRealNameFragment> {
        }
    }
}
