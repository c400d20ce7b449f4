/*
 * Dagger-android module for SingleButtonFragment that declares its subcomponent and binds the
 * subcomponent's factory into the class-keyed map of injector factories, from which the fragment's
 * injector is found by its class.
 */
package com.platform.usercenter.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.platform.usercenter.ui.cloud.SingleButtonFragment;

/**
 * Adds the injector factory for SingleButtonFragment, which AccountUiInject injects when it attaches.
 */
@Module(subcomponents = BaseLoginRegisterModule_SingleButtonFragmentInject.
        SingleButtonFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_SingleButtonFragmentInject {
    private BaseLoginRegisterModule_SingleButtonFragmentInject() {
    }

    /**
     * The map entry's key is SingleButtonFragment.class and its value the factory below; the
     * component fails to build if two modules add the same key.
     */
    @Binds
    @IntoMap
    @ClassKey(SingleButtonFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(@SuppressWarnings("unused") SingleButtonFragmentSubcomponent.
                                       Factory factory);

    @Subcomponent
    public interface SingleButtonFragmentSubcomponent extends AndroidInjector<SingleButtonFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SingleButtonFragment> {
        }
    }
}
