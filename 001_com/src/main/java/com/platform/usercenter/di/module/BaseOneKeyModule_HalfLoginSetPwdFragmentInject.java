/*
 * Lets HalfLoginSetPwdFragment be injected through dagger.android by declaring a subcomponent for
 * it and binding the subcomponent's factory into the class-keyed map.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSetPwdFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseOneKeyModule_HalfLoginSetPwdFragmentInject.
        HalfLoginSetPwdFragmentSubcomponent.class)
public abstract class BaseOneKeyModule_HalfLoginSetPwdFragmentInject {
    /**
     * The module only holds abstract bindings and is never instantiated.
     */
    private BaseOneKeyModule_HalfLoginSetPwdFragmentInject() {
    }

    @Binds
    @IntoMap
    @ClassKey(HalfLoginSetPwdFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(@SuppressWarnings("unused") HalfLoginSetPwdFragmentSubcomponent.
                                       Factory factory);

    /**
     * No modules are listed, so the parent graph supplies all of the fragment's dependencies.
     */
    @Subcomponent
    public interface HalfLoginSetPwdFragmentSubcomponent extends AndroidInjector<HalfLoginSetPwdFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<HalfLoginSetPwdFragment> {
        }
    }
}
