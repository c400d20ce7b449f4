/*
 * Maps HalfLoginInputCodFragment to the factory of a subcomponent declared here. Lookup uses the
 * class literal in the key, not the module's name.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginInputCodFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseOneKeyModule_HalfLoginInputCodeFragmentInject.
        HalfLoginInputCodFragmentSubcomponent.class)
public abstract class BaseOneKeyModule_HalfLoginInputCodeFragmentInject {
    private BaseOneKeyModule_HalfLoginInputCodeFragmentInject() {
    }

    /**
     * The injector map is keyed by exact class, so this entry serves only
     * HalfLoginInputCodFragment instances.
     */
    @Binds
    @IntoMap
    @ClassKey(HalfLoginInputCodFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(@SuppressWarnings("unused") HalfLoginInputCodFragmentSubcomponent.
                                       Factory factory);

    @Subcomponent
    public interface HalfLoginInputCodFragmentSubcomponent extends AndroidInjector<HalfLoginInputCodFragment> {
        /**
         * Each call to create yields a fresh injector for one fragment instance.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<HalfLoginInputCodFragment> {
        }
    }
}
